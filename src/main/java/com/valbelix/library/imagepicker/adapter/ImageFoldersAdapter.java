/*
 * Binds AlbumFolder items to rows that show the cover loaded with Glide, the name and the number
 * of media files. The adapter keeps one chosen index, starting at the first folder, and moves the
 * check mark when a row is tapped. Both registered listeners then receive the tapped position. The
 * adapter keeps the list passed to its constructor and reads it afresh on each bind and count.
 */
package com.valbelix.library.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder;
import com.valbelix.library.imagepicker.R;

import java.util.List;

/**
 * The folder list of the picker's popup: each row shows a folder's cover, name and count; the
 * chosen row is checked, and a tap tells the screen's listener the folder's position.
 */
public class ImageFoldersAdapter extends RecyclerView.Adapter<ImageFoldersAdapter.ViewHolder> {
    private final Context context;
    private final List<AlbumFolder> folders;
    /**
     * Index of the row with the check mark; it starts at 0, so the first folder is checked before
     * any tap.
     */
    private int selected = 0;
    private OnFolderSelectListener onFolderSelectListener;
    private OnImageFolderChangeListener onImageFolderChangeListener;

    public ImageFoldersAdapter(Context context, List<AlbumFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AlbumFolder folder = folders.get(position);
        String cover = folder.getCoverPath();
        // Without a cover, the row's pending Glide load is cleared and its image emptied, so a
        // reused row does not show another folder's cover.
        if (cover != null) {
            Glide.with(context).load(cover).into(holder.cover);
        } else {
            Glide.with(context).clear(holder.cover);
            holder.cover.setImageDrawable(null);
        }
        holder.name.setText(folder.getName());
        // A folder with a null file list shows 0.
        holder.count.setText(String.valueOf(folder.getMediaFiles() == null ? 0 : folder.getMediaFiles().size()));
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not taken from the bind, because rows
                // may have moved since. NO_POSITION means the row is no longer in the list, and
                // the tap is dropped.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selected;
                selected = index;
                // Both the old and the new row are rebound so the check mark moves: with row 0
                // checked, tapping row 3 redraws rows 0 and 3. Tapping the row that is already
                // checked redraws it and still notifies the listeners.
                notifyItemChanged(previous);
                notifyItemChanged(index);
                // Either listener may be unset; when both are set, they get the same view and
                // index, folder-select first.
                if (onFolderSelectListener != null) {
                    onFolderSelectListener.onFolderSelected(view, index);
                }
                if (onImageFolderChangeListener != null) {
                    onImageFolderChangeListener.onImageFolderChange(view, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return folders == null ? 0 : folders.size();
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.onFolderSelectListener = listener;
    }

    public void setOnImageFolderChangeListener(OnImageFolderChangeListener listener) {
        this.onImageFolderChangeListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_item_folder_cover);
            name = itemView.findViewById(R.id.tv_item_folder_name);
            count = itemView.findViewById(R.id.tv_item_folder_count);
            check = itemView.findViewById(R.id.iv_item_folder_check);
        }
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(View view, int position);
    }

    public interface OnImageFolderChangeListener {
        void onImageFolderChange(View view, int index);
    }
}
