/*
 * Fills a grid with thumbnails for photo and video media. Images load through Glide4Helper's image
 * loader with a camera placeholder, and everything else loads as a video frame from the file with
 * a video placeholder. Before each bind, the adapter asks CacheUtils whether memory is trending
 * low and, if so, calls Glide4Helper's leakMemoryCache. Taps go to an optional listener as the
 * bound position.
 */
package com.hpplay.happycast.filescanner.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.filescanner.FileScannerConst;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.helper.Glide4Helper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The adapter reads mData directly and does not copy it, so outside changes to the list show up in
 * getItemCount and binding.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.VH>{
    private String TAG = "FolderGridAdapter";

    private List<Media> mData;
    private PhotoGridAdapterListener photoGridAdapterListener;

    public interface PhotoGridAdapterListener{
        void onItemSelected(int position);
    }

    public static class VH extends RecyclerView.ViewHolder{
        final ImageView imageView;
        final TextView textView;

        public VH(View itemView) {
            super(itemView);
            // video_time_tv is looked up but never written by this adapter.
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            textView = (TextView) itemView.findViewById(R.id.video_time_tv);
        }
    }

    public PhotoGridAdapter(List<Media> photoData){
        this.mData = photoData;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_item_images_item_view, viewGroup, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        try {
            // This check runs on every bind, so the leakMemoryCache call can fire repeatedly while
            // scrolling under memory pressure.
            if (CacheUtils.oomTrend(Utils.getContext())) {
                Glide4Helper.getInstance().leakMemoryCache();
            }
            Media item = mData.get(position);
            WeakReference<ImageView> weakRefPhotoView = new WeakReference<>(viewHolder.imageView);
            String image_uri = item.getPath();
            // Only MEDIA_TYPE_IMAGE uses the image loader; any other mediaType value, not just
            // MEDIA_TYPE_VIDEO, takes the video branch.
            if(item.mediaType == FileScannerConst.MEDIA_TYPE_IMAGE) {
                Glide4Helper.getInstance().loadImage(
                        0,
                        ContextCompat.getDrawable(Utils.getContext(), R.mipmap.icon_camera),
                        weakRefPhotoView.get(),
                        image_uri);
            }else{
                Glide4Helper.getInstance().loadVideoImage(Utils.getContext(),
                                                                0,
                                                                ContextCompat.getDrawable(Utils.getContext(), R.mipmap.icon_video),
                                                                weakRefPhotoView.get(),
                                                                new File(image_uri));
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(photoGridAdapterListener != null){
                        // The position is captured at bind time, so after items are inserted or
                        // removed without rebinding, it can point to a different entry.
                        photoGridAdapterListener.onItemSelected(position);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure, such as an out-of-range position, is only logged, and the cell keeps
            // whatever it showed before.
            LePlayLog.w(TAG, e);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<Media> data){
        // Swaps the list reference without notifying, so the grid refreshes only after the caller
        // notifies the adapter.
        this.mData = data;
    }

    /**
     * May be set to null, and clicks are then ignored.
     */
    public void setPhotoGridAdapterListener(PhotoGridAdapterListener listener){
        this.photoGridAdapterListener = listener;
    }
}
