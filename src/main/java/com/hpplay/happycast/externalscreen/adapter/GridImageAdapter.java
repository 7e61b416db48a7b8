/*
 * Grid adapter that shows LocalMedia thumbnails and highlights one selected cell. Thumbnails load
 * and clear through the shared image engine in PictureSelectionConfig, and only when one is set;
 * video items also show their duration. setSelect moves the highlight by rebinding just the old
 * and new cells, and clicks report the holder's current adapter position to the registered
 * listener.
 */
package com.hpplay.happycast.externalscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.listener.OnItemClickListener;
import com.hpplay.picturelib.tools.DateUtils;
import com.hpplay.picturelib.widgets.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "GridImageAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * setList stores the caller's list itself, not a copy, so later changes to it show after a
     * notify.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Index of the highlighted cell, the first cell by default; setSelect treats -1 as having no
     * earlier cell to redraw.
     */
    private int mSelect = 0;

    public GridImageAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        // For a null list a fresh empty list is returned each time, so adding to it does not
        // change the adapter.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing on recycle stops a pending load from landing in a holder that has been reused
        // for another item.
        if (PictureSelectionConfig.imageEngine != null) {
            PictureSelectionConfig.imageEngine.clear(holder.mImg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            // Items without a path load no image; the holder is cleared of what it showed before.
            if (PictureSelectionConfig.imageEngine != null) {
                PictureSelectionConfig.imageEngine.clear(holder.mImg);
            }
            holder.mImg.setImageDrawable(null);
            holder.tvDuration.setVisibility(View.GONE);
            // The highlight still follows mSelect for an item without a path.
            holder.ll.setBackgroundResource(mSelect == position
                    ? R.drawable.gv_filter_item_select_selector
                    : R.drawable.gv_filter_item_unselect_selector);
            return;
        }
        if (mSelect == position) {
            holder.ll.setBackgroundResource(R.drawable.gv_filter_item_select_selector);
        } else {
            holder.ll.setBackgroundResource(R.drawable.gv_filter_item_unselect_selector);
        }
        String path = media.getPath();
        long duration = media.getDuration();
        // The label is shown only for video mime types; the icon and text are set either way.
        holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                ? View.VISIBLE : View.GONE);
        holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.picture_icon_video,
                0, 0, 0);
        holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
        if (PictureSelectionConfig.imageEngine != null) {
            PictureSelectionConfig.imageEngine.loadGridImage(mContext, path, holder.mImg);
        }

        // 点击事件
        if (mItemClickListener != null) {
            // The position is read at click time rather than captured at bind, so moves after
            // binding report the current index; it can be RecyclerView.NO_POSITION while an update
            // is pending. Holders bound before a listener is registered get no click handler until
            // they are rebound.
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                mItemClickListener.onItemClick(v, adapterPosition);
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView tvDuration;
        SquareRelativeLayout ll;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            tvDuration = view.findViewById(R.id.tv_duration);
            ll = view.findViewById(R.id.ll);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Example: with cell 2 selected, setSelect(5) rebinds cells 2 and 5; calling setSelect(5)
     * again does nothing.
     */
    public void setSelect(int position) {
        if (mSelect != position) {
            int temp = mSelect;
            mSelect = position;

            if (temp != -1) {
                notifyItemChanged(temp);
            }
            notifyItemChanged(position);
        }
    }

    public int getSelect() {
        return mSelect;
    }

}
