/*
 * Feeds a RecyclerView with episode rows from a list of MovieItemBean, and adds one footer row
 * when the list is non-empty. setData rebuilds the backing list and appends a bean flagged
 * isFooter. getItemViewType reads that flag, so onCreateViewHolder inflates either an episode row
 * (ViewHolder) or a footer (FooterViewHolder). onBindViewHolder styles the row at playIndex as
 * playing and rows with feeMode 2 as locked, fills in the title, description, episode number and
 * cover, and sends clicks to the SubMoviesAdapterListener.
 */
package com.hpplay.movies.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.movies.R;
import com.hpplay.movies.beans.MovieItemBean;
import com.hpplay.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SubMoviesAdapter extends RecyclerView.Adapter<SubMoviesAdapter.FooterViewHolder> {
    private static final String TAG = "SubMoviesAdapter";
    private Context mContext;
    private static final int ITEM_DATA = 0;
    private static final int ITEM_FOOTER = 1;

    private SubMoviesAdapterListener mListener;
    private ArrayList<MovieItemBean> mData;
    public int playIndex = 0;
    /**
     * Passed unchanged as the subSub argument of every click callback.
     */
    private boolean isSubSub;

    /**
     * The given list becomes the backing store itself, so setData clears and refills the caller's
     * list object and getData returns that same object.
     */
    public SubMoviesAdapter(Context context, ArrayList<MovieItemBean> list, boolean isSub) {
        mContext = context;
        mData = list;
        isSubSub = isSub;
    }

    /**
     * Replaces all rows. An empty input leaves the adapter with no rows at all, not even a footer.
     * Example: three episodes give four items, the last being the footer bean, and getItemCount
     * reports 4.
     */
    public void setData(List<MovieItemBean> list) {
        mData.clear();
        mData.addAll(list);
        if (list.size() > 0) {
            MovieItemBean footerBean = new MovieItemBean();
            footerBean.isFooter = true;
            mData.add(footerBean);
        }

        notifyDataSetChanged();
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == ITEM_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.sub_movie_item, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.sub_movie_item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(FooterViewHolder holder, int position) {
        LePlayLog.i(TAG, "position: " + position + " playIndex: " + playIndex);
        int type = getItemViewType(position);
        // Footer rows fall through this check with nothing bound.
        if (type == ITEM_DATA) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // On the playing row the background is highlighted, the play indicator is shown and
            // the lock icons are cleared; the fee check below can still override the indicator and
            // icons.
            if (playIndex == position) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#303030"));
                viewHolder.playLL.setVisibility(View.VISIBLE);
                viewHolder.lockIV.setVisibility(View.GONE);
                viewHolder.unLockIV.setVisibility(View.GONE);
            } else {
                viewHolder.playLL.setVisibility(View.GONE);
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#1E1E1E"));
            }

            MovieItemBean movieBean = mData.get(position);
            // feeMode 2 marks a locked row. It hides the play indicator even on the playing row
            // and shows both lock icons and the layer.
            if (movieBean != null && movieBean.feeMode == 2) {
                viewHolder.playLL.setVisibility(View.GONE);
                viewHolder.lockIV.setVisibility(View.VISIBLE);
                viewHolder.unLockIV.setVisibility(View.VISIBLE);
                viewHolder.layerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIV.setVisibility(View.GONE);
                viewHolder.unLockIV.setVisibility(View.GONE);
                viewHolder.layerView.setVisibility(View.GONE);

            }

            // The layer is decided last, so it is visible when the row is playing or locked. For
            // example, an unlocked row at playIndex still gets the layer that the else branch
            // above hid.
            if (playIndex == position || ((movieBean != null) && movieBean.feeMode == 2)) {
                viewHolder.layerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layerView.setVisibility(View.GONE);
            }

            // A new listener is set on each bind. It does nothing while no listener is registered,
            // and it passes episodeId as the resId argument.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(mData.get(position).mediaId, mData.get(position).episodeId, isSubSub, position);
                    }
                }
            });

            viewHolder.subTitleTV.setText(mData.get(position).name);

            // The description line is collapsed when aword is null or empty, rather than left
            // blank.
            if (TextUtils.isEmpty(mData.get(position).aword)) {
                viewHolder.subEpisodeDesTv.setVisibility(View.GONE);
            } else {
                viewHolder.subEpisodeDesTv.setVisibility(View.VISIBLE);
                viewHolder.subEpisodeDesTv.setText(mData.get(position).aword);
            }

            viewHolder.subEpisodeNumTv.setText("第" + mData.get(position).num + "集");

            // 加载视频封面
            Glide4Helper.getInstance().loadImageNormal(viewHolder.imgIV, mData.get(position).verticalImg);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is recognised only by its isFooter flag, so any bean with that flag set
        // renders as a footer wherever it sits.
        if (mData.get(position).isFooter) {
            return ITEM_FOOTER;
        } else {
            return ITEM_DATA;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live backing list, including the trailing footer bean when one is present.
     */
    public ArrayList<MovieItemBean> getData() {
        return mData;
    }

    /**
     * Does not notify the adapter, so rows are restyled only when they are next bound or when the
     * caller triggers a refresh.
     */
    public void setPlayIndex(int playHolder) {
        LePlayLog.i(TAG, "setPlayIndex,playIndex:" + playHolder);
        playIndex = playHolder;
    }

    public void setListener(SubMoviesAdapterListener listener) {
        LePlayLog.i(TAG, "setListener,listener: " + listener);
        this.mListener = listener;
    }

    /**
     * Serves as the adapter's holder type, and ViewHolder extends it so one generic type covers
     * both row kinds. The cast in onBindViewHolder relies on ITEM_DATA rows being created as
     * ViewHolder.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends FooterViewHolder {
        public TextView subTitleTV;
        public TextView subEpisodeDesTv;
        public TextView subEpisodeNumTv;
        public RoundImageView imgIV;
        public RelativeLayout playLL;
        public ImageView lockIV;
        public ImageView unLockIV;
        private View layerView;

        public ViewHolder(View itemView) {
            super(itemView);
            subTitleTV = itemView.findViewById(R.id.sub_title_tv);
            subEpisodeDesTv = itemView.findViewById(R.id.sub_episode_des_tv);
            subEpisodeNumTv = itemView.findViewById(R.id.sub_episode_num_tv);
            imgIV = itemView.findViewById(R.id.img_iv);
            playLL = itemView.findViewById(R.id.play_status);
            lockIV = itemView.findViewById(R.id.lock_iv);
            unLockIV = itemView.findViewById(R.id.unlock_iv);
            layerView = itemView.findViewById(R.id.layer_view);
        }
    }

    /**
     * Receives mediaId, the episodeId (as resId), the adapter's isSubSub flag and the clicked
     * position.
     */
    public interface SubMoviesAdapterListener {
        void onClick(String mediaId, String resId, boolean subSub, int position);
    }
}
