/*
 * Binds DeviceEndpoint entries into rows of item_wifi_list_layout. The endpoint's path fills the
 * name text, and its host value decides whether the lock icon shows. A null entry leaves the
 * recycled row as it was.
 */
package com.hpplay.dongle.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.dongle.R;

import java.util.List;

public class WifiListAdapter extends BaseRecyclerViewAdapter<DeviceEndpoint> {

    public WifiListAdapter(Context context, List<DeviceEndpoint> data) {
        super(context, data, R.layout.item_wifi_list_layout);
    }

    @Override
    protected void setData(List<DeviceEndpoint> data) {
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, DeviceEndpoint data, int position) {
        if (data == null) {
            return;
        }
        TextView wifiName = (TextView) holder.getView(R.id.tv_wifi_list_name);
        wifiName.setText(data.getPath());
        ImageView wifiLock = (ImageView) holder.getView(R.id.iv_wifi_lock);
        // Only the exact string "1" shows the lock. Null or any other host hides it with GONE, so
        // it also takes no layout space.
        if ("1".equals(data.getHost())) {
            wifiLock.setVisibility(View.VISIBLE);
        } else {
            wifiLock.setVisibility(View.GONE);
        }
    }
}
