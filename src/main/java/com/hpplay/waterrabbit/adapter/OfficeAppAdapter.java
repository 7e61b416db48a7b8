/*
 * Binds office app entries, one icon and one name per row. Each icon is loaded from the entry's
 * image URL through Glide4Helper, along with the R.mipmap.icon_pr drawable. setData replaces the
 * backing list reference, with no copy, and refreshes the whole list at once.
 */
package com.hpplay.waterrabbit.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.waterrabbit.R;

import java.util.List;

public class OfficeAppAdapter extends BaseRecyclerViewAdapter<ResourceDataBaseBean> {

    public OfficeAppAdapter(Context context, List<ResourceDataBaseBean> mData) {
        super(context, mData, R.layout.office_app_item);
    }
    @Override
    public void setData(List<ResourceDataBaseBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }
    @Override
    protected void onBindData(RecyclerViewHolder holder, ResourceDataBaseBean data, int position) {
        ImageView businessIv=holder.getView(R.id.resource_item_iv);
        // The drawable is looked up again on every bind and passed with data.image, so each row
        // gets the same extra drawable.
        Glide4Helper.getInstance().loadImage(0,ContextCompat.getDrawable(mContext,R.mipmap.icon_pr),businessIv,data.image);
        TextView businessTv=holder.getView(R.id.name_tv);
        businessTv.setText(data.title);
    }
}
