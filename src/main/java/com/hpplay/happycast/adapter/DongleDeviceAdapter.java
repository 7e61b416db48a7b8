/*
 * Adapts a list of dongle devices to rows that show each device's Bluetooth name. Rows are
 * recycled through convertView, with a Holder stored in the view tag. The single-argument
 * constructor leaves the list null, so the adapter reports zero rows until it is built with a
 * list.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class DongleDeviceAdapter extends BaseAdapter {
    private static final String TAG = "DongleDeviceAdapter";
    private final Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds the list passed to the two-argument constructor by reference, so changes the caller
     * makes appear after the next refresh.
     */
    private ArrayList<DongleDevice> dongleDevices;

    public DongleDeviceAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    public DongleDeviceAdapter(ArrayList<DongleDevice> listserver, Context context) {
        this.dongleDevices = listserver;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing, so an adapter built from the
        // single-argument constructor shows no rows.
        return dongleDevices != null ? dongleDevices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dongleDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and tags a Holder only when there is no view to reuse; a recycled row takes its
     * Holder back from the tag and only rebinds the name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.dongle_item, parent, false);
            holder = new Holder();
            holder.dongle_name_tv = convertView.findViewById(R.id.dongle_name_tv);
            holder.merge_dongle = convertView.findViewById(R.id.merge_dongle);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The label comes from getBluetoothDevice().getName() on the device at this position.
        holder.dongle_name_tv.setText(dongleDevices.get(position).getBluetoothDevice().getName());
        return convertView;
    }

    class Holder {
        TextView dongle_name_tv;
        LinearLayout merge_dongle;
    }
}
