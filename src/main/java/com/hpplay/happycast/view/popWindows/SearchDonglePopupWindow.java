/*
 * Shows a full-screen popup listing dongle devices and hands the one the user taps to a callback.
 * The constructor builds the list view over an adapter and keeps the same list in a field. setData
 * later swaps both together, so click positions keep matching the rows shown. A tap reports the
 * device and then dismisses; the cancel button only dismisses.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hpplay.happycast.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.BtDeviceAdapter;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class SearchDonglePopupWindow extends PopupWindow {

    private BtDeviceAdapter btDeviceAdapter;

    /**
     * Must stay the same list the adapter holds, because click positions index into it; only the
     * constructor and setData assign it.
     */
    private ArrayList<DongleDevice> currentDevices;

    /**
     * Replaces the adapter's list; item clicks read the same list, so a tap selects the device
     * that is shown.
     */
    public void setData(ArrayList<DongleDevice> mDongleDevices) {
        currentDevices = mDongleDevices;
        btDeviceAdapter.setDevices(mDongleDevices);
    }

    public SearchDonglePopupWindow(Context context, ArrayList<DongleDevice> mDongleDevices, SelectItemCallBack selectItemCallBack) {
        super(context);
        btDeviceAdapter = new BtDeviceAdapter(mDongleDevices, context);
        currentDevices = mDongleDevices;
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, touches outside the content dismiss the popup, and being
        // focusable lets it receive key events such as back.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        this.setBackgroundDrawable(cd);
        View view = LayoutInflater.from(context).inflate(R.layout.search_dongle_pop_layout, null, false);
        ListView dongleListView = view.findViewById(R.id.dongle_list_view);
        dongleListView.setAdapter(btDeviceAdapter);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dongleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the list the adapter currently shows.
                selectItemCallBack.onSelected(currentDevices.get(position));
                dismiss();
            }
        });
        this.setContentView(view);
    }

    /**
     * Implemented by the caller to receive the chosen device; it is called before the popup
     * dismisses.
     */
    public interface SelectItemCallBack {
        void onSelected(DongleDevice device);
    }


}
