/*
 * Shows a two-level list in which each outer item_parent row is a LelinkDevice group with a title
 * and an inner RecyclerView. Each group's devices are shown through a DeviceAdapter. The title
 * shows only when DeviceCacheManager reports all device types. deviceType 1 gets the
 * collected-devices heading and any other type gets the other-devices heading. The shared
 * DeviceAdapterListener and the onlyLocalWifi flag are handed to each child adapter. Refreshes go
 * through a Handler, so they run on a later turn of its looper.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.LelinkDevice;
import com.hpplay.happycast.R;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.util.ArrayList;

public class NestedRcvAdapter extends RecyclerView.Adapter<NestedRcvAdapter.ViewHolder> {
    private boolean onlyLocalWifi = false;

    /**
     * The value reaches only child adapters created on later binds; adapters already attached keep
     * the old value.
     */
    public void setOnlyLocalWifi(boolean onlyLocalWifi) {
        this.onlyLocalWifi = onlyLocalWifi;
    }

    private DeviceAdapter.DeviceAdapterListener deviceAdapterListener;
    private ArrayList<LelinkDevice> dataList;
    /**
     * The Handler uses the looper of the thread that builds this adapter, and every posted refresh
     * runs there.
     */
    private Handler handler = new Handler();
    public Context mContext;

    public NestedRcvAdapter(ArrayList<LelinkDevice> dataList, Context mContext, DeviceAdapter.DeviceAdapterListener mDeviceAdapterListener) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.deviceAdapterListener = mDeviceAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parent, parent, false);
        return new ViewHolder(view);
    }

    //每个布局类型为RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rcvChild;

        ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.rcvChild = (RecyclerView) itemView.findViewById(R.id.rcv_child);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LelinkDevice lelinkDevice = dataList.get(position);
        // A holder with no adapter is on its first bind; one that has an adapter is being rebound
        // for a possibly different group.
        final DeviceAdapter childAdapter = (DeviceAdapter) holder.rcvChild.getAdapter();
        if (childAdapter == null){
            //设置布局管理器
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext,RecyclerView.VERTICAL,false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            holder.rcvChild.setLayoutManager(linearLayoutManager);
            if (DeviceCacheManager.getInstance().hasAllTypeDevice()){
                holder.tvTitle.setVisibility(View.VISIBLE);
                if (lelinkDevice.deviceType==1){
                    holder.tvTitle.setText("我收藏的设备");
                }else {
                    holder.tvTitle.setText("其他设备");
                }
            }else {
                holder.tvTitle.setVisibility(View.GONE);
            }

            //设置适配器
            DeviceAdapter deviceAdapter = new DeviceAdapter(mContext,lelinkDevice.lelinkServiceInfos);
            // The connected device is moved to the front of the group's list before the child
            // adapter is attached.
            deviceAdapter.topSelected(lelinkDevice.lelinkServiceInfos);
            deviceAdapter.setOnlyLocalWifi(onlyLocalWifi);
            deviceAdapter.setDeviceAdapterListener(deviceAdapterListener);
            holder.rcvChild.setAdapter(deviceAdapter);
        }else {
            if (DeviceCacheManager.getInstance().hasAllTypeDevice()){
                holder.tvTitle.setVisibility(View.VISIBLE);
                if (lelinkDevice.deviceType==1){
                    holder.tvTitle.setText("我收藏的设备");
                }else {
                    holder.tvTitle.setText("其他设备");
                }
            }else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            //设置适配器
            DeviceAdapter deviceAdapter = new DeviceAdapter(mContext,lelinkDevice.lelinkServiceInfos);
            deviceAdapter.topSelected(lelinkDevice.lelinkServiceInfos);
            deviceAdapter.setOnlyLocalWifi(onlyLocalWifi);
            deviceAdapter.setDeviceAdapterListener(deviceAdapterListener);
            holder.rcvChild.setAdapter(deviceAdapter);

            // childAdapter is the adapter read before the replacement above. setData reorders the
            // same group list again and refreshes it, and a further refresh is posted.
            childAdapter.setData(lelinkDevice.lelinkServiceInfos);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    childAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The list reference changes at once, but the refresh is posted, so it runs after the current
     * call returns.
     */
    public void setData(ArrayList<LelinkDevice> dataList) {
        this.dataList = dataList;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
