/*
 * Shows each ResourceDataBaseBean as a single image. Its image URL is loaded through Glide4Helper
 * with the icon_pr mipmap as placeholder.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.ResourceDataBaseBean;

import java.util.List;

public class WpAdapter  extends BaseRecyclerViewAdapter<ResourceDataBaseBean>{



    public WpAdapter(Context context, List<ResourceDataBaseBean> datas) {
        super(context, datas, R.layout.wp_item);
    }



    @Override
    public void setData(List<ResourceDataBaseBean> items) {
        // Takes the given list as is and rebinds every row.
        mData = items;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ResourceDataBaseBean bean, int position) {
        ImageView resourceIV = (ImageView) holder.getView(R.id.wpIv);
        // The placeholder drawable is fetched from resources again on every bind.
        Glide4Helper.getInstance()
                .loadImage(0, ContextCompat.getDrawable(mContext,
                        R.mipmap.icon_pr), resourceIV, bean.image);
    }
}
