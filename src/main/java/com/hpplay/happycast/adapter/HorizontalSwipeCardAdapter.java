/*
 * Binds each hot-play item to a horizontally swiped card with its cover, title, hot score and
 * tags. setData swaps the list reference and redraws every card.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class HorizontalSwipeCardAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {

    public HorizontalSwipeCardAdapter(Context mContext, List<NewHotPlayDataBean> mDatas) {
        super(mContext, mDatas, R.layout.item_horizontal_swipe_card);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean hotPlayDataBean, int position) {
        ImageView item_hot_iv = holder.getView(R.id.item_hot_iv);
        //设置图片
        if (!TextUtils.isEmpty(hotPlayDataBean.getCoverImg())) {
            Glide4Helper.getInstance().loadImageNormal(item_hot_iv,hotPlayDataBean.getCoverImg());
        } else {
            // Clearing the drawable when there is no cover keeps a recycled card from showing the
            // image of the item it was last bound to.
            item_hot_iv.setImageDrawable(null);
        }
        ((TextView) holder.getView(R.id.item_hot_name_tv)).setText(hotPlayDataBean.getTitle());
        ((TextView) holder.getView(R.id.item_hot_tv)).setText(hotPlayDataBean.getHotScore());
        ((TextView) holder.getView(R.id.item_hot_desc_tv)).setText(hotPlayDataBean.getTags());
    }

    @Override
    public void setData(List<NewHotPlayDataBean> data) {
        // Keeps the caller's list reference, so later changes to that list appear after the next
        // refresh.
        this.mData = data;
        notifyDataSetChanged();
    }
}
