/*
 * Binds app cards in a horizontally scrolling list, sizing each card from the width of the
 * RecyclerView passed in and showing the app icon, name, description and a rounded action label.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class MultiLineHorizontalSwipeCardAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {
    private RecyclerView parentRecyclerView;
    /**
     * Pixels subtracted from the parent's measured width to get each card's width.
     */
    private int offset;

    public MultiLineHorizontalSwipeCardAdapter(Context context, RecyclerView recyclerView, List<NewHotPlayDataBean> dataList, int offSetX) {
        super(context, dataList, R.layout.item_multi_line_horizontal_swipe_card);
        parentRecyclerView = recyclerView;
        offset = offSetX;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean dataBean, final int position) {
        // Set on every bind so cards follow the parent's current measured width; e.g. a 1080 px
        // parent with offset 120 gives 960 px cards.
        holder.itemView.getLayoutParams().width = parentRecyclerView.getMeasuredWidth() - offset;

        ImageView ivIcon = (ImageView) holder.getView(R.id.item_hot_iv);
        // Uses the default app icon drawable as the placeholder for the network icon.
        Glide4Helper.getInstance().loadImage(
                0,
                ContextCompat.getDrawable(Utils.getContext(), R.drawable.app_icon_default),
                ivIcon,
                dataBean.getAppIcon());
        TextView tvName = (TextView) holder.getView(R.id.item_hot_name_tv);
        tvName.setText(dataBean.getAppName());

        TextView tvDesc = (TextView) holder.getView(R.id.item_hot_desc_tv);
        tvDesc.setText(dataBean.getDisplayDescription());

        TextView tvAction = (TextView) holder.getView(R.id.tvAction);
        ViewExtKt.roundCorner(tvAction, 0.5f, true);
    }

    @Override
    public void setData(List<NewHotPlayDataBean> recommends) {
        // Replaces the list and redraws every card.
        this.mData = recommends;
        this.notifyDataSetChanged();
    }
}
