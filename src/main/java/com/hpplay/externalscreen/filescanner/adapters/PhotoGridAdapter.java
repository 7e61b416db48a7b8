/*
 * Grid adapter for media items. Each cell shows a thumbnail loaded through the Glide helper: an
 * image load for media type 1 and a video-frame load from the file for any other type, each with
 * its own placeholder drawable. Clicks report the bound position to a single optional listener.
 * setData swaps the list reference without notifying, so the caller must trigger a refresh. Any
 * exception while binding is logged and leaves the cell as it was.
 */
package com.hpplay.externalscreen.filescanner.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.CacheUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.helper.Glide4Helper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The type Photo grid adapter.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.VH> {
    /**
     * Stays null until setItemClickListener is called. Clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Held by reference, so getItemCount and binding read whatever list was last assigned.
     */
    private List<Media> mediaList;
    private String TAG = "FolderGridAdapter";

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PhotoGridAdapter(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public static class VH extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView videoTimeView;

        public VH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
            videoTimeView = itemView.findViewById(R.id.video_time_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        try {
            // The memory check runs on every bind, ahead of the load for this cell.
            if (CacheUtils.oomTrend(Utils.getContext())) {
                Glide4Helper.getInstance().leakMemoryCache();
            }
            Media media = mediaList.get(position);
            // The holder still references the view strongly, so get() just below returns it and is
            // not null.
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(holder.imageView);
            String mediaPath = media.getPath();
            // Type 1 loads as a still image with the camera placeholder. Every other value is
            // treated as video, and its frame is read from the File.
            if (media.mediaType == 1) {
                Glide4Helper.getInstance().loadImage(0,
                        ContextCompat.getDrawable(Utils.getContext(), R.drawable.picture_icon_camera),
                        imageViewWeakReference.get(),
                        mediaPath);
            } else {
                Glide4Helper.getInstance().loadVideoImage(
                        Utils.getContext(), 0,
                        ContextCompat.getDrawable(Utils.getContext(),
                                R.drawable.picture_icon_video),
                        imageViewWeakReference.get(), new File(mediaPath));
            }
            // The listener receives the position this cell was bound with, not an adapter position
            // read at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.album_item_images_item_view, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Because no notify call follows, the grid keeps showing old rows until the caller refreshes
     * the adapter.
     */
    public void setData(List<Media> data) {
        this.mediaList = data;
    }
}
