/*
 * Full-screen, refreshable list of DongleDevice rows. setData can swap in a new list while the
 * window is shown, and a row tap passes the device itself to SelectItemCallBack before closing.
 * currentDevices and the adapter's list are always assigned together, in the constructor and in
 * setData, so a tapped position finds the device on that row.
 */
package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hpplay.dongle.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.BtDeviceAdapter;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class SearchDonglePopupWindow extends PopupWindow {

    /**
     * The adapter gets the new list, and the click handler reads the same list, so a tap selects
     * the device that is shown.
     */
    public void setData(ArrayList<DongleDevice> dongleDevices) {
        this.currentDevices = dongleDevices;
        this.btDeviceAdapter.setDevices(dongleDevices);
        // Without this notification the ListView would keep drawing rows from the old list while
        // taps already read the new one.
        btDeviceAdapter.notifyDataSetChanged();
    }

    private BtDeviceAdapter btDeviceAdapter;

    /**
     * Read at tap time rather than at construction, so a list given to setData replaces the
     * constructor's list for every later tap.
     */
    private ArrayList<DongleDevice> currentDevices;

    public SearchDonglePopupWindow(Context context, final ArrayList<DongleDevice> mDongleDevices, final SelectItemCallBack selectItemCallBack) {
        super(context);
        // Both fields are set from the same argument here; setData relies on the adapter created
        // here.
        btDeviceAdapter = new BtDeviceAdapter(mDongleDevices, context);
        currentDevices = mDongleDevices;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_dongle_pop_layout, null, false);
        ListView listView = contentView.findViewById(R.id.dongle_list_view);
        listView.setAdapter(btDeviceAdapter);

        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDonglePopupWindow.this.dismiss();
            }
        });

        // A tap reports the device instead of an index, so the caller does not need its own copy
        // of the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the list the adapter currently shows.
                selectItemCallBack.onSelected(currentDevices.get(i));
                SearchDonglePopupWindow.this.dismiss();
            }
        });
        setContentView(contentView);
    }

    public interface SelectItemCallBack {
        void onSelected(DongleDevice device);
    }
}
