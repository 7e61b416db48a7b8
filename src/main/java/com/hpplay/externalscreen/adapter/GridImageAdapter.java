/*
 * Shows a grid of media thumbnails and highlights one selected cell. setMediaList replaces the
 * whole list and refreshes every row. Binding loads each thumbnail through the static image engine
 * in PictureSelectionConfig, shows a duration badge for video MIME types, and picks the selected
 * or unselected background by comparing the row with selectedPosition. setSelectedPosition rebinds
 * only the old and new rows, and clicks report the row's current adapter position to the listener.
 */
package com.hpplay.externalscreen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.engine.ImageEngine;
import com.bytedance.sdk.commonsdk.biz.proguard.fi.OnItemClickListener;
import com.bytedance.sdk.commonsdk.biz.proguard.zh.PreviewMimeTypes;
import com.hpplay.picturelib.R;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.widgets.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表对应适配器
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "GridImageAdapter";
    /**
     * setMediaList assigns the caller's list here without copying it, so later edits to that list
     * appear once the adapter is notified.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    // 图片选择的位置
    private int selectedPosition = 0;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private Context context;

    public GridImageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void onItemClick(ViewHolder viewHolder, View view) {
        // Reads the position at click time rather than the one given at bind time, so it stays
        // correct after rows move without a rebind.
        int position = viewHolder.getAdapterPosition();
        listener.onItemClick(view, position);
    }

    //获取图片选择的位置,未选择则返回-1
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Null entries and entries without a path load no image; the row is cleared of what it
        // showed before.
        LocalMedia media = mediaList.get(position);
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            // The engine is a static, optional setting, so every use checks it for null first.
            if (PictureSelectionConfig.imageEngine != null) {
                PictureSelectionConfig.imageEngine.clearImage(holder.imageView);
            }
            holder.imageView.setImageDrawable(null);
            holder.durationView.setVisibility(View.GONE);
            // A cell without an image still shows the selection background, so the highlight stays
            // visible on it.
            holder.container.setBackgroundResource(selectedPosition == position
                    ? R.drawable.gv_filter_item_select_selector
                    : R.drawable.gv_filter_item_unselect_selector);
            return;
        }
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.drawable.gv_filter_item_select_selector);
        } else {
            holder.container.setBackgroundResource(R.drawable.gv_filter_item_unselect_selector);
        }
        String path = media.getPath();
        long duration = media.getDuration();
        boolean isVideo = PreviewMimeTypes.isVideo(media.getMimeType());
        holder.durationView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // The icon and formatted duration are set even for non-video items, which are only hidden
        // by the GONE visibility above.
        holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
        holder.durationView.setText(com.bytedance.sdk.commonsdk.biz.proguard.ki.DurationUtils.formatDuration(duration));
        ImageEngine imageEngine = PictureSelectionConfig.imageEngine;
        if (imageEngine != null) {
            imageEngine.loadThumbnail(context, path, holder.imageView);
        }

        //添加点击事件
        if (listener != null) {
            // A listener registered after a row was bound reaches that row only when the row is
            // bound again.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    public List<LocalMedia> getData() {
        // Returns the live list, so a caller's edits change the adapter's data. A new empty list
        // is returned only when the field is null.
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ImageEngine imageEngine = PictureSelectionConfig.imageEngine;
        if (imageEngine != null) {
            // Clears the image this holder last showed, so a reused holder does not briefly show
            // another row's thumbnail.
            imageEngine.clearImage(holder.imageView);
        }
    }

    public void setMediaList(List<LocalMedia> images) {
        {
            mediaList = images;
            // The whole list may have changed, so every row is rebound.
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //改变图片选择位置，更改背景色
    public void setSelectedPosition(int selectedPosition) {
        // Example: the selection is 2 and the call passes 5, so rows 2 and 5 rebind with swapped
        // backgrounds. Passing 2 again changes nothing. When the previous selection is -1 there is
        // no old row to refresh.
        if (this.selectedPosition != selectedPosition) {
            int last = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            if (last != -1) {
                notifyItemChanged(last);
            }
            notifyItemChanged(this.selectedPosition);
        }
    }


    /**
     * Looks up the thumbnail, duration and container views once per inflated cell, so binding does
     * not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView durationView;
        SquareRelativeLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            durationView = itemView.findViewById(R.id.tv_duration);
            container = itemView.findViewById(R.id.ll);
        }
    }

}
