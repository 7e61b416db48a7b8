/*
 * Shows the picked media as thumbnails, with a border on the row marked selected and a play badge
 * on videos. A tap records that row as selected, tells the listener and redraws all rows.
 * setSelectedPosition does the same marking from outside but redraws only when the index changes.
 * Until setItems is called the list is null and the adapter reports no rows.
 */
package com.valbelix.library.imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.annotations.NotNull;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImageLoaderManager;
import com.bytedance.sdk.commonsdk.biz.proguard.utils.MediaTypeUtils;
import com.valbelix.library.imagepicker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择的图片
 */
public class ImageSelectedAdapter extends RecyclerView.Adapter<ImageSelectedAdapter.ImageSelectedViewHolder> {

    private List<MediaFile> items;
    /**
     * -1 means no row has the border.
     */
    private int selectedPosition = -1;
    private ImageSelectedClickListener listener;

    public ImageSelectedAdapter() {
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ImageSelectedViewHolder holder, final int position) {
        final MediaFile mediaInfo = items.get(position);
        if (mediaInfo != null) {
            // Only the row equal to selectedPosition shows the border, so moving it needs every
            // row redrawn, which is why both the tap and setSelectedPosition call
            // notifyDataSetChanged.
            holder.border.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

            try {
                ImageLoaderManager.getInstance().getLoader().loadPreImage(holder.image, items.get(position).getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Videos are detected here from the path, not from a mime type.
            holder.playIcon.setVisibility(MediaTypeUtils.isVideo(mediaInfo.getPath()) ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // The listener is skipped while the holder has no adapter position; the item
                    // passed is looked up with the bind-time position.
                    if (listener != null && holder.getAdapterPosition() >= 0) {
                        listener.onItemClick(holder.getAdapterPosition(), items.get(position), v);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ImageSelectedViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selected, parent, false);
        return new ImageSelectedViewHolder(view);
    }

    public void setListener(ImageSelectedClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MediaFile> items) {
        // Null becomes an empty list, so later binds and counts see zero rows.
        this.items = items == null ? new ArrayList<MediaFile>() : items;
        notifyDataSetChanged();
    }

    public List<MediaFile> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Same index: nothing changes, so the full redraw is skipped.
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    static class ImageSelectedViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView playIcon;
        View border;

        public ImageSelectedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            playIcon = itemView.findViewById(R.id.ivPlay);
            border = itemView.findViewById(R.id.viewBorder);
        }

    }

    public interface ImageSelectedClickListener {
        void onItemClick(int position, MediaFile mediaInfo, View view);
    }
}
