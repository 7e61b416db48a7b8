/*
 * Lists saved receivers from TvInfoBean, each row with a delete control and, in edit mode, a
 * checkbox. Tapping a row flips the bean's isCheck and the checkbox together, so the selection
 * lives in the data and survives recycling. Delete taps go to the DeviceDeleteListener. setData
 * swaps the list reference without notifying, so callers must trigger the refresh themselves.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hpplay.beans.TvInfoBean;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;

import java.util.List;

public class DeviceManagerAdapter extends BaseRecyclerViewAdapter<TvInfoBean> {

    /**
     * Read only at bind time, so a change takes effect on visible rows only after they are
     * rebound.
     */
    public boolean editMode = false;

    public DeviceDeleteListener deleteListener;

    public DeviceManagerAdapter(Context mContext, List<TvInfoBean> mDatas) {
        super(mContext, mDatas, R.layout.item_collect_device);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final TvInfoBean tvInfo, final int position) {
        TextView tv_device_name = (TextView) holder.getView(R.id.device_name_tv);
        tv_device_name.setText(tvInfo.receiverName);

        View item_delete = holder.getView(R.id.delete_tv);
        item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without a listener or when the list is empty. The item is picked by
                // the position captured at bind time.
                if (deleteListener != null && mData.size() > 0) {
                    deleteListener.onDelete(mData.get(position));
                }
            }
        });

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox_operate_data);
        tv_device_name.setText(tvInfo.receiverName);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Restored from the bean on every bind so a recycled checkbox shows this row's state.
        checkBox.setChecked(tvInfo.isCheck);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvInfo.isCheck) {
                    tvInfo.isCheck = false;
                    checkBox.setChecked(false);
                } else {
                    tvInfo.isCheck = true;
                    checkBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void setData(List<TvInfoBean> data) {
        // Only replaces the list reference; no notify call is made here.
        this.mData = data;
    }

    public void setDeleteListener(DeviceDeleteListener deviceManagerAdapterListener) {
        this.deleteListener = deviceManagerAdapterListener;
    }

    public interface DeviceDeleteListener {
        void onDelete(TvInfoBean info);
    }
}
