/*
 * Binds each resource entry to a resource_item row. The image at data.image is loaded through
 * Glide4Helper with a rectangle placeholder drawable, and the title and description go into two
 * text views. setData replaces the list reference without reordering it and redraws every row.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.AppReSourceDataBean;

import java.util.List;

public class ResourceAdapter extends BaseRecyclerViewAdapter<AppReSourceDataBean.Data> {

    public ResourceAdapter(Context mContext, List<AppReSourceDataBean.Data> data) {
        super(mContext, data, R.layout.resource_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, AppReSourceDataBean.Data data, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.resource_item_iv);
        // The placeholder is fetched on each bind and is shown while the image loads.
        Drawable defDrawable = Utils.getContext().getResources().getDrawable(R.mipmap.rectangle_pic);
        Glide4Helper.getInstance().loadImage(0,defDrawable, iv, data.image);
        ((TextView) holder.getView(R.id.resource_item_title_tv)).setText(data.title);
        ((TextView) holder.getView(R.id.resource_item_desc_tv)).setText(data.descInfo);
    }

    @Override
    protected void setData(List<AppReSourceDataBean.Data> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
