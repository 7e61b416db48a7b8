/*
 * Shows time-package goods as selectable cards. Each row gets the unit count, the unit, a
 * description, a price with the yuan suffix and an optional tag. The row at currentPosition gets
 * the yellow selected backgrounds and every other row gets the gray ones. The caller changes
 * currentPosition or replaces the list through setData, and rows must be bound again for the new
 * state to appear.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hpplay.beans.VipGoodsBean;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;

import java.util.List;

public class TimePackageGoodsAdapter extends BaseRecyclerViewAdapter<VipGoodsBean.PaidGoods> {
    private static final String TAG = "TimePackageGoodsAdapter";
    /**
     * Selection index compared with each bound position; it is read only while binding, so
     * changing it alone does not repaint rows already on screen.
     */
    public int currentPosition = 0;//当前选中位置

    public TimePackageGoodsAdapter(Context context, List<VipGoodsBean.PaidGoods> data) {
        super(context, data, R.layout.time_package_goods_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, VipGoodsBean.PaidGoods data, int position) {
        ((TextView) holder.getView(R.id.time_goods_item_unit_num_tv)).setText(data.unitNum);
        ((TextView) holder.getView(R.id.time_goods_item_unit_tv)).setText(data.unit);
        ((TextView) holder.getView(R.id.time_goods_item_desc)).setText(data.middleDescribe);
        String price = data.price + mContext.getResources().getString(R.string.unit_yuan);
        ((TextView) holder.getView(R.id.time_goods_item_discount_price_tv)).setText(price);
        // A non-empty discount replaces the regular price in the same view. For example, price 30
        // and discount 25 show 25 followed by the unit_yuan text.
        if (!TextUtils.isEmpty(data.discount)) {
            price = data.discount + mContext.getResources().getString(R.string.unit_yuan);
            ((TextView) holder.getView(R.id.time_goods_item_discount_price_tv)).setText(price);
        }
        // Visibility is set in both branches, so a recycled row does not keep the tag of another
        // item.
        if (!TextUtils.isEmpty(data.tag)) {
            holder.getView(R.id.time_goods_item_tag_tv).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.time_goods_item_tag_tv)).setText(data.tag);
        } else {
            holder.getView(R.id.time_goods_item_tag_tv).setVisibility(View.GONE);
        }
        //处理选中状态
        if (position == currentPosition) {
            holder.getView(R.id.time_goods_item_ll).setBackgroundResource(R.drawable.rect_yellow_round_8);
            holder.getView(R.id.time_goods_item_top_ll).setBackgroundResource(R.drawable.rect_yellow_deep_round_8);
        } else {
            holder.getView(R.id.time_goods_item_ll).setBackgroundResource(R.drawable.rect_graystroke_8);
            holder.getView(R.id.time_goods_item_top_ll).setBackgroundResource(R.drawable.rect_yellow_top_halfround);
        }
    }

    @Override
    public void setData(List<VipGoodsBean.PaidGoods> data) {
        // Swaps the list reference only; the adapter is not notified here.
        mData = data;
    }

}
