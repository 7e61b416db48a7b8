/*
 * Shows media thumbnails in a RecyclerView strip and marks one as current with a border. The
 * current item is tracked twice: by LocalMedia's current flag and by selectedPosition. Binding
 * resets selectedPosition from the flag, and a click moves the flag and reports the item's adapter
 * position to the ItemClickListener. Every change redraws the whole list with
 * notifyDataSetChanged. The list passed to setMediaList is kept, not copied, so addMedia and
 * removeMedia change the caller's list.
 */
package com.hpplay.picturelib.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.engine.ImageEngine;
import com.hpplay.picturelib.R;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览列表
 */
public class PicturePreviewGalleryAdapter extends RecyclerView.Adapter<PicturePreviewGalleryAdapter.GalleryViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, LocalMedia media, View view);
    }

    /**
     * borderView is shown only for the media whose current flag is set.
     */
    static class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView playView;
        View borderView;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            playView = itemView.findViewById(R.id.ivPlay);
            borderView = itemView.findViewById(R.id.viewBorder);
        }
    }

    private List<LocalMedia> mediaList;
    private ItemClickListener itemClickListener;
    /**
     * -1 means no item is current.
     */
    private int selectedPosition = -1;

    public void setMediaList(List<LocalMedia> mediaList) {
        // A null list is replaced by an empty one, so later calls to addMedia have a list to work
        // on.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Example: moving from 2 to 5 clears the flag on item 2 and sets it on item 5. A position out
     * of range is still stored, but no item is flagged.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) return;
        if (selectedPosition >= 0 && getMedia(selectedPosition) != null) {
            getMedia(selectedPosition).setCurrent(false);
        }
        this.selectedPosition = position;
        LocalMedia media = getMedia(selectedPosition);
        if (media != null) {
            media.setCurrent(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with this one media rather than appending it. It does nothing if no
     * list has been set.
     */
    public void addMedia(LocalMedia media) {
        if (mediaList != null) {
            mediaList.clear();
            mediaList.add(media);
            notifyDataSetChanged();
        }
    }

    /**
     * A negative position throws inside get, which is caught and logged, so the result is null as
     * for any other out-of-range position.
     */
    public LocalMedia getMedia(int position) {
        try {
            return mediaList != null && mediaList.size() > 0 && position < mediaList.size()
                    ? mediaList.get(position)
                    : null;
        } catch (Exception e) {
            Log.w("getItem", e);
        }
        return null;
    }

    public boolean isEmpty() {
        return mediaList == null || mediaList.size() == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        LocalMedia media = getMedia(position);
        if (media != null) {
            holder.borderView.setVisibility(media.isCurrent() ? View.VISIBLE : View.GONE);
            if (media.isCurrent()) {
                // Binding keeps selectedPosition equal to the last bound item whose flag is set.
                selectedPosition = position;
            }
            ImageEngine imageEngine = PictureSelectionConfig.imageEngine;
            if (imageEngine != null) {
                imageEngine.loadImageLegacy(holder.itemView.getContext(), media.getPath(), holder.imageView);
            }
            holder.playView.setVisibility(com.bytedance.sdk.commonsdk.biz.proguard.zh.PreviewMimeTypes.isVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition >= 0 && getMedia(selectedPosition) != null) {
                        getMedia(selectedPosition).setCurrent(false);
                    }
                    if (getMedia(position) != null) {
                        getMedia(position).setCurrent(true);
                    }
                    if (itemClickListener != null && holder.getAdapterPosition() >= 0) {
                        itemClickListener.onItemClick(holder.getAdapterPosition(), getMedia(position), v);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_preview_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    /**
     * Removes the item by equals, not by index, and redraws only when the list is non-empty.
     */
    public void removeMedia(LocalMedia media) {
        if (mediaList != null && mediaList.size() > 0) {
            mediaList.remove(media);
            notifyDataSetChanged();
        }
    }
}
