/*
 * Shows one grid cell per PhotoDirectory with its name, media count and cover image, and a check
 * mark on the cell whose position equals the static MediaFolderFragment.currentFolderIndex. A
 * click passes the folder to the registered listener and then moves that shared static index to
 * the clicked position. The check mark only follows the click once cells are rebound. setData
 * swaps the list without any notify call, so the caller decides when the grid redraws.
 */
package com.hpplay.happycast.filescanner.adapters;

import android.content.Context;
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
import com.hpplay.happycast.filescanner.fragments.MediaFolderFragment;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;
import com.hpplay.helper.Glide4Helper;

import java.lang.ref.WeakReference;
import java.util.List;

public class FolderGridAdapter extends RecyclerView.Adapter<FolderGridAdapter.VH> {

    /**
     * The list is kept by reference, and getItemCount and binding read it directly, so a null list
     * makes getItemCount throw.
     */
    private List<PhotoDirectory> mData;
    private Context mContext;
    private String TAG = "FolderGridAdapter";
    private FolderGridAdapterListener folderGridAdapterListener;

    public FolderGridAdapter(Context context, List<PhotoDirectory> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent is passed so its layout params apply, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.ablums_adapter_item, viewGroup, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(final VH vh, final int position) {

        // Any exception while filling the cell, for example a null medias list, is only logged and
        // the cell keeps what it showed before. The click listener below is still set.
        try {
            vh.folderTitle.setText(mData.get(position).name);
            vh.folderCount.setText("" + mData.get(position).medias.size());
            // Holders are recycled, so both branches are needed; without the GONE branch a reused
            // cell would keep an old check mark.
            if (position == MediaFolderFragment.currentFolderIndex) {
                vh.checkIv.setVisibility(View.VISIBLE);
            } else {
                vh.checkIv.setVisibility(View.GONE);
            }
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(vh.folderOverImage);
            String path = mData.get(position).coverPath;
            // The camera icon drawable is handed to the loader together with the cover path, which
            // may be null.
            Glide4Helper.getInstance()
                    .loadImage(0,
                            ContextCompat.getDrawable(Utils.getContext(), R.mipmap.icon_camera),
                            weakReference.get(), path);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        // The listener uses the position captured at bind time, both to pick the folder and as the
        // new check index.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, for example after removeListener, a click changes nothing, not
                // even the check index.
                if (folderGridAdapterListener != null) {
                    folderGridAdapterListener.onFolderClicked(mData.get(position));
                    // The index is set after the callback, so during onFolderClicked the static
                    // field still holds the previously checked position.
                    MediaFolderFragment.currentFolderIndex = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mData.size();
    }

    public void setData(List<PhotoDirectory> data) {
        this.mData = data;
    }

    public void setFolderGridAdapterListener(FolderGridAdapterListener folderGridAdapterListener) {
        this.folderGridAdapterListener = folderGridAdapterListener;
    }

    public void removeListener() {
        this.folderGridAdapterListener = null;
    }

    /**
     * The four views are looked up once per inflated item, so binding does not call findViewById
     * again.
     */
    static class VH extends RecyclerView.ViewHolder {

        TextView folderTitle;
        ImageView folderOverImage;
        TextView folderCount;
        ImageView checkIv;

        VH(View v) {
            super(v);
            folderTitle = (TextView) v.findViewById(R.id.name);
            folderOverImage = (ImageView) v.findViewById(R.id.image);
            folderCount = (TextView) v.findViewById(R.id.count);
            checkIv = (ImageView) v.findViewById(R.id.check_iv);
        }
    }
    
    public interface FolderGridAdapterListener {

        void onFolderClicked(PhotoDirectory photoDirectory);
    }

}
