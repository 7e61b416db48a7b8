/*
 * Shows membership goods as selectable cards with a name, a description, a styled price and an
 * optional tag. A row is drawn as selected only when its position equals currentPosition and its
 * id equals MemberBuyActivity.goodsId. Binding that selected row also tells the hosting activity
 * whether the item auto-renews. createSpannable formats the price in every row.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.hpplay.beans.VipGoodsBean;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MemberBuyActivity;

import java.util.List;

public class VipGoodsAdapter extends BaseRecyclerViewAdapter<VipGoodsBean.PaidGoods> {
    private static final String TAG = "VipGoodsAdapter";
    public int currentPosition = 0;//当前选中位置

    public VipGoodsAdapter(Context context, List<VipGoodsBean.PaidGoods> data) {
        super(context, data, R.layout.vip_goods_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, VipGoodsBean.PaidGoods data, int position) {
        ((TextView) holder.getView(R.id.vip_goods_item_title_tv)).setText(data.goodsName);
        ((TextView) holder.getView(R.id.vip_goods_item_desc)).setText(data.middleDescribe);
        //优惠价
        if (!TextUtils.isEmpty(data.discount)) {
            // A non-empty discount is shown instead of the regular price. Both values get a "¥ "
            // prefix and go through createSpannable.
            String price = data.discount;
            ((TextView) holder.getView(R.id.vip_goods_item_discount_price_tv)).setText
                (createSpannable("¥ " + price));
        } else {
            ((TextView) holder.getView(R.id.vip_goods_item_discount_price_tv)).setText(createSpannable("¥ " +
                    data.price));
        }
        if (!TextUtils.isEmpty(data.tag)) {
            holder.getView(R.id.vip_goods_item_tag_tv).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.vip_goods_item_tag_tv)).setText(data.tag);
        } else {
            holder.getView(R.id.vip_goods_item_tag_tv).setVisibility(View.GONE);
        }
        //处理选中状态
        if (position == currentPosition && data.id == MemberBuyActivity.goodsId) {
            ((MemberBuyActivity) mContext).isContinueFeeGoods(data.autorenewal);
            // The cast just above requires mContext to be a MemberBuyActivity. The auto-renew flag
            // is reported again each time the selected row is bound.
            holder.getView(R.id.vip_goods_item_ll).setBackgroundResource(R.drawable.rect_yellow_round_8);
        } else {
            holder.getView(R.id.vip_goods_item_ll).setBackgroundResource(R.drawable.rect_graystroke_8);
        }
    }

    @Override
    public void setData(List<VipGoodsBean.PaidGoods> data) {
        mData = data;
    }

    /**
     * Shrinks the first character, the "¥", to 60% size and makes the rest bold, so for "¥ 30" the
     * sign is small and " 30" is bold. The string needs at least one character, which the "¥ "
     * prefix guarantees here.
     */
    private Spannable createSpannable(String str) {
        Spannable spanText = new SpannableString(str);
        spanText.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体变小
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length(), Spannable
            .SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }
}
