/*
 * Adapter for a list widget that shows one row per DongleDevice, displaying its device name. Rows
 * are inflated once and recycled through a ViewHolder kept in the view tag. The device list can
 * stay null until setDevices, and until then the list shows no rows.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.df;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hpplay.dongle.R;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class BtDeviceAdapter extends BaseAdapter {
    private static final String TAG = "BtDeviceAdapter";
    private LayoutInflater inflater;
    private ArrayList<DongleDevice> devices;
    private final Context context;

    public BtDeviceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear only after a refresh is
     * triggered.
     */
    public BtDeviceAdapter(ArrayList<DongleDevice> objects, Context context) {
        devices = objects;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDevices(ArrayList<DongleDevice> objects) {
        devices = objects;
        // Makes the attached list re-query getCount and rebind its visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position.
        if (devices != null) {
            return devices.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows cache their name view in the tag. Recycled rows read it back, which avoids
        // repeated view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dongle_pop_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.dongle_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = devices.get(position).getDeviceName();
        holder.nameView.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }
}
