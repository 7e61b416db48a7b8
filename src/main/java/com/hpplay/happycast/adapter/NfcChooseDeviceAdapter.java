/*
 * Lists discovered cast devices by name in a plain RecyclerView adapter and reports the tapped
 * device's service info to an optional listener. The adapter holds the list reference it is given,
 * both in the constructor and in setDeviceList, and a null list is shown as zero rows.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class NfcChooseDeviceAdapter extends RecyclerView.Adapter<NfcChooseDeviceAdapter.DeviceViewHolder> {
    private static final String TAG = "NfcChooseDeviceAdapter";
    private Context context;
    private ArrayList<LelinkServiceInfo> deviceList;
    /**
     * Built once from the constructor's context and reused for every created row.
     */
    private LayoutInflater inflater;
    private OnDeviceClickListener onDeviceClickListener;

    public NfcChooseDeviceAdapter(Context mContext, ArrayList<LelinkServiceInfo> leLinkServiceCacheList) {
        this.context = mContext;
        this.deviceList = leLinkServiceCacheList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder itemViewHolder, int position) {
        // Captures this row's device at bind time; the listener field is read at tap time, and a
        // null listener makes taps do nothing.
        final LelinkServiceInfo serviceInfo = deviceList.get(position);
        itemViewHolder.nameTextView.setText(serviceInfo.getName());
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeviceClickListener != null)
                    onDeviceClickListener.onDeviceClick(serviceInfo);
            }
        });
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_nfc_choose_device, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener itemClickListener) {
        this.onDeviceClickListener = itemClickListener;
    }

    public void setDeviceList(ArrayList<LelinkServiceInfo> newData) {
        // Replaces the reference and redraws all rows, without copying the list.
        deviceList = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list is set so RecyclerView binds nothing.
        return deviceList != null ? deviceList.size() : 0;
    }

    /**
     * Keeps the row's name label; its itemView field holds the same view passed to the base
     * ViewHolder.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public View itemView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameTextView = itemView.findViewById(R.id.tv_device_name);
        }
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(LelinkServiceInfo serviceInfo);
    }
}
