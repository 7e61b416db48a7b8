/*
 * Shows a full-width episode picker whose vertical RecyclerView is driven by a SubMoviesAdapter
 * built once over the shared mData list. adapterDataByDes turns episode records into MovieItemBean
 * rows and fills the episode-count label. updateAdapter copies those rows into mData, finds the
 * current episode, appends a footer row and refreshes the list. A row click closes the popup, then
 * passes the click to the listener given to setListener. The constructor creates the views and
 * adapter, so both methods work only after construction.
 */
package com.hpplay.movies.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.movies.R;
import com.hpplay.movies.beans.MovieItemBean;
import com.hpplay.movies.beans.MoviesBean;
import com.hpplay.movies.ui.adapter.SubMoviesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体选择分集弹窗
 */
public class SubMoviePopupWindow extends PopupWindow {
    private final static String TAG = "SubMoviePopupWindow";
    private Context mContext;
    /**
     * The adapter keeps this same list instance, so updateAdapter changes it in place and notifies
     * instead of building a new adapter.
     */
    protected ArrayList<MovieItemBean> mData = new ArrayList<>();
    private SubMoviesAdapter mSubMoviesAdapter;
    private RecyclerView mRecyclerView;
    private SubMoviesAdapter.SubMoviesAdapterListener mListener;
    private TextView mAllEpisodesTv;
    private TextView mTitleTv;

    public SubMoviePopupWindow(Context context, String id, String episodeId, String title, String tags, boolean disableSub) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.sub_movie_pop_layout, null);
        setContentView(contentView);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android versions, so a transparent drawable is set.
        Drawable drawable = new PaintDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(drawable);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        LePlayLog.i(TAG, "SubMoviePopupWindow,height:" + height);
        // If the screen height reads as 0, the height falls back to a fixed 1240 pixels. Otherwise
        // it is 620dp converted to pixels, not a share of the screen.
        if (height == 0) {
            setHeight(1240);
        } else {
            setHeight(DesityUtils.dip2px(context, 620));
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView(contentView, title, disableSub);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The forwarding listener installed in updateAdapter reads mListener when a click happens, so
     * this can be called before or after updateAdapter.
     */
    public void setListener(SubMoviesAdapter.SubMoviesAdapterListener listener) {
        LePlayLog.i(TAG, "setListener,listener:" + listener);
        mListener = listener;
    }

    private void initView(View view, String title, boolean disableSub) {
        mTitleTv = view.findViewById(R.id.title_tv);
        mTitleTv.setText(title);
        mAllEpisodesTv = view.findViewById(R.id.all_episodes_tv);
        mRecyclerView = view.findViewById(R.id.sub_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSubMoviesAdapter = new SubMoviesAdapter(mContext, mData, disableSub);
        mRecyclerView.setAdapter(mSubMoviesAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LePlayLog.i(TAG, "dismiss");
        if (mRecyclerView != null)
            mRecyclerView.setOnScrollListener(null);
    }

    public void updateAdapter(ArrayList<MovieItemBean> list, String episodeId) {
        // A null or empty list returns early, so the previous rows and play index stay as they
        // were.
        if (list == null || list.size() <= 0)
            return;
        mData.clear();
        mData.addAll(list);
        int playIndex = 0;
        // This takes the first case-insensitive episodeId match. With ids "a1", "A2", "a3" and
        // episodeId "a2", playIndex is 1. With no match or an empty id, it stays 0.
        if (!TextUtils.isEmpty(episodeId)) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).episodeId.equalsIgnoreCase(episodeId)) {
                    playIndex = i;
                    break;
                }
            }
        }
        // The footer is appended after the search, so it can never be picked as the play index.
        // Three episodes become four rows, with the footer at index 3.
        if (mData.size() > 0) {
            MovieItemBean movieItemBean = new MovieItemBean();
            movieItemBean.isFooter = true;
            mData.add(movieItemBean);
        }
        mSubMoviesAdapter.setPlayIndex(playIndex);
        // The adapter listener is replaced on every update. It dismisses the popup before
        // forwarding, so the caller sees it already closed.
        mSubMoviesAdapter.setListener(new SubMoviesAdapter.SubMoviesAdapterListener() {
            @Override
            public void onClick(String mediaId, String episodeID, boolean isSubSub, int episodePosition) {
                LePlayLog.i(TAG, "onClick,mediaId: " + mediaId + " episodeID:" + episodeID + " isSubSub:" + isSubSub);
                if (isShowing())
                    dismiss();
                if (mListener != null)
                    mListener.onClick(mediaId, episodeID, isSubSub, episodePosition);
            }
        });
        mSubMoviesAdapter.notifyDataSetChanged();
        // At index 0 no scroll is requested, so the list keeps whatever scroll position it already
        // had.
        if (playIndex > 0)
            mRecyclerView.scrollToPosition(playIndex);
    }

    /**
     * This builds a new list and leaves mData alone. The label shows updateDes if it is non-empty,
     * otherwise the count plus a resource string. For example, 12 episodes give "12" followed by
     * movie_all_episodes. An empty or null list returns an empty list and leaves the label
     * unchanged.
     */
    public ArrayList<MovieItemBean> adapterDataByDes(List<MoviesBean.Media.Episode> list, String updateDes) {
        LePlayLog.i(TAG, "adapterDataByDes,updateDes:" + updateDes);
        ArrayList<MovieItemBean> subMovieList = new ArrayList<>();
        if (list == null || list.size() == 0)
            return subMovieList;
        if (!TextUtils.isEmpty(updateDes))
            mAllEpisodesTv.setText(updateDes);
        else
            mAllEpisodesTv.setText(list.size() + mContext.getString(R.string.movie_all_episodes));
        for (MoviesBean.Media.Episode episode : list) {
            MovieItemBean bean = new MovieItemBean();
            bean.episodeId = episode.episodeId;
            bean.mediaId = episode.mediaId;
            bean.verticalImg = episode.verticalImg;
            bean.name = episode.name;
            bean.num = episode.num;
            bean.aword = episode.aword;
            // feeMode is copied only when the nested movie exists; otherwise the bean keeps its
            // default value.
            if (episode.movie != null)
                bean.feeMode = episode.movie.feeMode;
            subMovieList.add(bean);
        }
        return subMovieList;
    }

    /**
     * This returns the adapter's playIndex field, which updateAdapter sets from the episode
     * search.
     */
    public int getPlayIndex() {
        return mSubMoviesAdapter.playIndex;
    }
}
