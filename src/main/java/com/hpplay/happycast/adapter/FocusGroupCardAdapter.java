/*
 * Binds each hot-play item to a card that shows only its HD cover image, loaded through
 * Glide4Helper. setData swaps the list reference and redraws every card.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class FocusGroupCardAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {
    public FocusGroupCardAdapter(Context mContext, List<NewHotPlayDataBean> mDatas) {
        super(mContext, mDatas, R.layout.focus_group_card_item_view);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean hotPlayDataBean, int position) {
        ImageView item_hot_iv = holder.getView(R.id.image_cover);
        // The cover URL goes to the loader without an empty check, unlike the hot-play adapters
        // below.
        Glide4Helper.getInstance().loadImageNormal(item_hot_iv,hotPlayDataBean.getHdCoverImg());
    }

    @Override
    public void setData(List<NewHotPlayDataBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
