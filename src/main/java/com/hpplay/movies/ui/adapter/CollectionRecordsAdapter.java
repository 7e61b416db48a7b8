/*
 * Shows a list of collected media items on top of BaseRvAdapter, which chooses between the empty,
 * loading, error, footer and item layouts supplied here. Each item row shows a cover image, the
 * name, a type label from getThemeByType and a one-line description. The row's delete button asks
 * the server to remove the collection. Only on success is the id dropped from CollectHelper and
 * the item dropped from mDataSet, after which the list redraws and falls back to the empty layout
 * once nothing is left.
 */
package com.hpplay.movies.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.helper.Glide4Helper;
import com.hpplay.movies.R;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.MoviesBean;
import com.hpplay.movies.helper.CollectHelper;
import com.hpplay.net.base.BaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.util.List;

public class CollectionRecordsAdapter extends BaseRvAdapter<MoviesBean.Media> {

    /**
     * Passes the item list to BaseRvAdapter; the delete callbacks below later remove entries from
     * mDataSet.
     */
    public CollectionRecordsAdapter(List<MoviesBean.Media> mDataSet) {
        super(mDataSet);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cllection_empty, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_view_loading, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_view_error, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cllection_footer, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into mFooters, and the same footer text is also
        // stored as the itemView tag.
        String mFooter = mFooters.get(position);
        SimpleViewHolder mHolder = (SimpleViewHolder) holder;
        TextView tv = (TextView) mHolder.getView(R.id.bottom_tip_tv);
        tv.setText(mFooter);
        holder.itemView.setTag(mFooter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item_movie, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final MoviesBean.Media media, int position) {
        SimpleViewHolder mHolder = (SimpleViewHolder) holder;
        ImageView imgIv = (ImageView) mHolder.getView(R.id.img_iv);
        //电影封面
        Glide4Helper.getInstance().loadImageNormal(imgIv, media.verticalImg);
        //电影片名
        TextView nameTv = (TextView) mHolder.getView(R.id.name_tv);
        nameTv.setText(media.name);
        //电影主题
        TextView themeTv = (TextView) mHolder.getView(R.id.theme_tv);
        themeTv.setText(getThemeByType(media.type));
        //电影描述
        TextView videoDescTv = (TextView) mHolder.getView(R.id.video_desc_tv);
        videoDescTv.setText(media.aword);

        //电影删除
        mHolder.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is set again on every bind, so it acts on the media most recently
                // bound to this row; nothing changes locally until the server call reports
                // success.
                MoviesServerApi.getInstance().removeCollection(media.mediaId, new AbstractDataSource.HttpCallBack<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean result) {
                        // The id leaves CollectHelper first, then the object is removed from
                        // mDataSet by equality and the whole list is redrawn. For example, with 3
                        // items deleting one leaves 2 and the adapter stays in data mode.
                        CollectHelper.getInstance().remove(media.mediaId);
                        mDataSet.remove(media);
                        notifyDataSetChanged();
                        // This check runs after the removal, so it is the deletion of the last
                        // remaining item (1 to 0) that triggers the mode change.
                        if (mDataSet.isEmpty()) {
                            // switch to the empty view
                            changeMode(3);
                        }
                    }

                    // A failed removal is ignored: the row, mDataSet and CollectHelper all stay as
                    // they were, and no message is shown.
                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        });
    }

    /**
     * Maps the media type code to its display label. Codes 1 through 6 each have their own label,
     * while 0 and any other value, such as -1 or 7, share the fallback label.
     */
    private String getThemeByType(int type) {
        String theme;
        switch (type) {
            case 0:
                theme = "其他";
                break;
            case 1:
                theme = "电影";
                break;
            case 2:
                theme = "电视剧";
                break;
            case 3:
                theme = "动画片";
                break;
            case 4:
                theme = "短剧";
                break;
            case 5:
                theme = "电影票";
                break;
            case 6:
                theme = "团购券";
                break;
            default:
                theme = "其他";
                break;
        }
        return theme;
    }

}
