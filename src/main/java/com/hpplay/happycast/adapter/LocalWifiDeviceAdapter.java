/*
 * Lists Lelink receivers found on the local Wi-Fi. Each row shows the device name, and the first
 * row is marked as recommended. A tap is reported, together with the row's loading-indicator view,
 * to the DeviceAdapterListener the caller set.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * 本地wifi设备列表适配器
 */
public class LocalWifiDeviceAdapter extends BaseRecyclerViewAdapter<LelinkServiceInfo> {
    private static final String TAG = "LocalWifiDeviceAdapter";

    public LocalWifiDeviceAdapter(Context mContext, List<LelinkServiceInfo> mDatas) {
        super(mContext, mDatas, R.layout.device_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final LelinkServiceInfo lelinkServiceInfo, int position) {

        // A null item returns early, leaving a recycled row showing whatever it was last bound to.
        if (lelinkServiceInfo == null)
            return;
        // Any exception while binding is logged, and the row stays only partly updated.
        try {
            ((TextView) holder.getView(R.id.device_name_tv)).setText(lelinkServiceInfo.getName());
            final ImageView image = (ImageView) holder.getView(R.id.device_connect_loading_iv);
            if (position == 0) {
                holder.getView(R.id.device_recommend_tv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.device_recommend_tv).setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, so one set after binding still
                    // receives it, and a null listener means taps are ignored.
                    DeviceAdapterListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onDeviceClick(lelinkServiceInfo, image);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void setData(List<LelinkServiceInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Public and also settable through setListener; the click handlers read it on each tap.
     */
    public DeviceAdapterListener listener;

    public void setListener(DeviceAdapterListener listener) {
        this.listener = listener;
    }

    public interface DeviceAdapterListener {
        /**
         * Receives the tapped device together with that row's loading-indicator ImageView.
         */
        void onDeviceClick(LelinkServiceInfo lelinkServiceInfo, ImageView image);
    }
}
