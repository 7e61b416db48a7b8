/*
 * Shows head icons loaded from their online URLs and tracks one selected position, which is drawn
 * as a visible border on that row only. A click updates the selection, rebinds only the rows whose
 * border changes, and then notifies the IconItemClickListener. setIcons copies the given icons
 * into the adapter's own list and clears the selection.
 */
package com.hpplay.happycast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.HeadIconBean;
import com.hpplay.helper.Glide4Helper;

import java.util.ArrayList;
import java.util.List;

public class CustomIconAdapter extends RecyclerView.Adapter<CustomIconAdapter.IconViewHolder> {
    private final List<HeadIconBean> iconList = new ArrayList<>();
    /**
     * -1 means nothing is selected; any value outside the list range makes getSelectedIcon return
     * null.
     */
    private int selectedPosition = -1;
    private IconItemClickListener itemClickListener;

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.head_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        HeadIconBean icon = iconList.get(position);
        loadIcon(icon.onlineIconUrl, holder.iconView);
        updateBorder(holder, position);
        // The lambda captures the bound position, and that value goes to both the selection and
        // the listener.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }

    private void onItemClicked(int position, View view) {
        // The selection is updated before the callback, so getSelectedIcon already returns the
        // tapped icon inside onItemClick.
        setSelectedPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    private void loadIcon(String url, ImageView imageView) {
        Glide4Helper.getInstance().loadImageNormal(imageView, url);
    }

    private void updateBorder(@NonNull IconViewHolder holder, int position) {
        // Each bind sets border visibility from selectedPosition, so the border only moves when
        // notifyItemChanged rebinds a row.
        if (position == selectedPosition) {
            holder.borderView.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setVisibility(View.GONE);
        }
    }

    public HeadIconBean getSelectedIcon() {
        if (selectedPosition >= 0 && selectedPosition < iconList.size()) {
            return iconList.get(selectedPosition);
        }
        return null;
    }

    public void setItemClickListener(IconItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface IconItemClickListener {
        void onItemClick(int position);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Tapping the already selected row returns here with no rebind, but the listener is still
        // called afterwards.
        if (this.selectedPosition == selectedPosition) {
            return; // 位置没有改变，直接返回
        }
        int oldSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // 更新旧选中项
        if (oldSelectedPosition >= 0 && oldSelectedPosition < getItemCount()) {
            notifyItemChanged(oldSelectedPosition);
        }
        // 更新新选中项
        if (this.selectedPosition >= 0 && this.selectedPosition < getItemCount()) {
            notifyItemChanged(this.selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setIcons(List<HeadIconBean> icons) {
        // Items are copied rather than keeping the caller's list, so later changes to that list
        // reach the adapter only through another setIcons call.
        iconList.clear();
        iconList.addAll(icons);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        View borderView;

        IconViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.head_img);
            borderView = itemView.findViewById(R.id.viewBorder);
        }
    }
}
