/*
 * Shows a list of NewHotPlayDataBean entries as resource_item rows. Each row puts the entry's icon
 * URL into an image view through Glide4Helper and its app name into a text view. setData swaps the
 * backing list and redraws every row.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class AppResourceAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {

    public AppResourceAdapter(Context context, List<NewHotPlayDataBean> mData) {
        super(context, mData, R.layout.resource_item);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder holder, final NewHotPlayDataBean bean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.resource_item_iv);
        // The icon_pr mipmap drawable is passed to the loader together with the icon URL for each
        // row.
        Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(mContext, R.mipmap.icon_pr), imageView, bean.getAppIcon());
        TextView tv = (TextView) holder.getView(R.id.name_tv);
        tv.setText(bean.getAppName());
    }

    @Override
    public void setData(List<NewHotPlayDataBean> mDatas) {
        mData = mDatas;
        notifyDataSetChanged();
    }
}
