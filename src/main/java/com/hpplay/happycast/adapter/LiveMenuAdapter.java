/*
 * Shows live TV channels as recycler rows, each with an icon loaded through Glide4Helper and the
 * channel name. The row layout goes to the base adapter, which calls onBindData per row; setData
 * swaps the whole list and redraws.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.gartaren.liveing2.net.entity.LiveBean;

import java.util.List;

public class LiveMenuAdapter extends BaseRecyclerViewAdapter<LiveBean.Channels> {
    public LiveMenuAdapter(Context context, List<LiveBean.Channels> data) {
        super(context, data, R.layout.live_menu_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, LiveBean.Channels liveTvBean, int i) {
        ImageView imageView = (ImageView) holder.getView(R.id.live_menu_item_icon_iv);
        // The placeholder drawable comes from the application context and is shown until the
        // channel icon loads.
        Drawable defaultImg = Utils.getContext().getResources().getDrawable(R.mipmap.rectangle_pic);
        Glide4Helper.getInstance().loadImage(0, defaultImg, imageView, Uri.parse(liveTvBean.getICON()));
        TextView textView = (TextView) holder.getView(R.id.live_menu_item_name_tv);
        textView.setText(liveTvBean.getNAME());
    }

    @Override
    public void setData(List<LiveBean.Channels> data) {
        // Stores the caller's list itself rather than a copy, so later changes to it appear on the
        // next redraw.
        this.mData = data;
        // Rebinds every row, since the old and new lists are never compared.
        notifyDataSetChanged();
    }

}
