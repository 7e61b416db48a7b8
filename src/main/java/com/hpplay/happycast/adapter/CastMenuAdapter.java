/*
 * Shows CastModel entries as cast_menu_item rows, each built only from the entry's resourceId and
 * title fields.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.manager.CastModel;
import com.hpplay.happycast.R;

import java.util.List;

public class CastMenuAdapter extends BaseRecyclerViewAdapter<CastModel> {

    public CastMenuAdapter(Context context, List<CastModel> mData) {
        super(context, mData, R.layout.cast_menu_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final CastModel bean, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.cast_menu_item_iv);
        // resourceId goes straight to setImageResource, so it must be a drawable resource id.
        iv.setImageResource(bean.resourceId);
        TextView tv = (TextView) holder.getView(R.id.cast_menu_item_tv);
        tv.setText(bean.title);
    }

    @Override
    protected void setData(List<CastModel> mDatas) {

    }
}
