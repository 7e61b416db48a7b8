/*
 * Shows a full-screen device list that can be refreshed while it is open. It hands the tapped
 * DongleDevice object, not its index, to a DeviceClickListener and then closes. The adapter and
 * the currentDevices field must hold the same list so that positions line up, and updateDevices
 * keeps the two in step.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bytedance.sdk.commonsdk.biz.proguard.df.BtDeviceAdapter;
import com.hpplay.dongle.R;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class SearchDevicePopup extends PopupWindow {
    /**
     * Kept as a field so updateDevices can push a new list into the same adapter the ListView
     * shows.
     */
    private BtDeviceAdapter btDeviceAdapter;
    /**
     * Mirrors the adapter's list and is read by the item click handler to turn a position into a
     * device.
     */
    private ArrayList<DongleDevice> currentDevices;

    public SearchDevicePopup(Context context, final ArrayList<DongleDevice> devices, final DeviceClickListener listener) {
        super(context);
        btDeviceAdapter = new BtDeviceAdapter(devices, context);
        currentDevices = devices;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.search_dongle_pop_layout, null, false);
        ListView listView = (ListView) view.findViewById(R.id.dongle_list_view);
        listView.setAdapter(btDeviceAdapter);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the list the adapter currently shows.
                listener.onDeviceSelected(currentDevices.get(position));
                dismiss();
            }
        });

        setContentView(view);
    }

    public void updateDevices(ArrayList<DongleDevice> devices) {
        // Both the field and the adapter take the new list before notifyDataSetChanged redraws the
        // rows. If only one were updated, a tap could resolve to the wrong device or to an index
        // outside the list.
        currentDevices = devices;
        btDeviceAdapter.setDevices(devices);
        btDeviceAdapter.notifyDataSetChanged();
    }

    public interface DeviceClickListener {
        void onDeviceSelected(DongleDevice device);
    }
}
