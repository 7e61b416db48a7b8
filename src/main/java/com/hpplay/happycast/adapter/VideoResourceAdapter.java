/*
 * Shows a video list for casting in which items flagged by getLoadMore use a separate load-more
 * layout. getItemViewType picks the type per position, and onCreateViewHolder inflates the
 * matching layout and registers the adapter itself as each view's click listener. onBindData fills
 * only normal rows with thumbnail and name, and wires a long press to OnItemLongClickListener.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.VideoData;

import java.util.List;

/**
 * 从视频列表推送时候的适配器
 */
public class VideoResourceAdapter extends BaseRecyclerViewAdapter<VideoData> {
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_LOAD_MORE = 1;

    public VideoResourceAdapter(Context context, List<VideoData> datas) {
        super(context, datas, R.layout.item_cast_video);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, VideoData video, int position) {
        // Load-more rows get no data bound here; their content comes only from their own layout.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            ImageView imageIv = (ImageView) holder.getView(R.id.resource_item_iv);
            TextView nameTv = (TextView) holder.getView(R.id.name_tv);
            // The video_list_default drawable is passed as the placeholder while the image URL
            // loads.
            Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(mContext, R.drawable.video_list_default), imageIv, video.getImageUrl());
            nameTv.setText(video.getName());
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(video);
                    }
                    // Returning true consumes the long press even with no listener set, so a
                    // normal click does not also fire after it.
                    return true;
                }
            });
        }
    }

    @Override
    public void setData(List<VideoData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private OnItemLongClickListener listener;

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        listener = longClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(VideoData video);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to the normal type. For example, with
        // items [A, B, loadMore], positions 0 and 1 give VIEW_TYPE_NORMAL and position 2 gives
        // VIEW_TYPE_LOAD_MORE.
        if (mData != null && position < mData.size()) {
            VideoData loadVideo = mData.get(position);
            if (loadVideo.getLoadMore()) {
                return VIEW_TYPE_LOAD_MORE;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cast_video_load_more, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cast_video, parent, false);
        }
        // The click listener is attached once per created view, not per bind, so recycled rows
        // keep it.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }
}
