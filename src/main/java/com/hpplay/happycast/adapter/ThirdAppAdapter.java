/*
 * Lists third-party apps as icon-and-name rows using a layout chosen by the caller, and reports
 * taps to an OnItemClickListener with the row's position.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class ThirdAppAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {

    public ThirdAppAdapter(Context context, List<NewHotPlayDataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mData = datas;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean bean, int position) {
        if (holder != null) {
            ImageView appIconIv = holder.itemView.findViewById(R.id.app_icon_iv);
            TextView appNameTv = holder.itemView.findViewById(R.id.app_name_tv);

            Glide4Helper.getInstance().loadImageNormal(appIconIv, bean.getAppIcon());
            appNameTv.setText(bean.getAppName());


            // The listener field is read at click time, so one set after binding still gets taps.
            // The position, however, is the value captured when this row was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public void setData(List<NewHotPlayDataBean> data) {
        // Replaces the list reference and rebinds every row, which also refreshes each row's
        // captured position.
        mData = data;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
