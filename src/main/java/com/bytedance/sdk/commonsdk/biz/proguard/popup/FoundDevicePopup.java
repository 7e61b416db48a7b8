/*
 * Shows a full-screen list of found devices through BtDeviceAdapter. It reports the tapped row's
 * index to a DeviceSelectListener and then closes; the cancel button only closes. All setup
 * happens in the constructor, and no method replaces the list afterwards.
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
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.R;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class FoundDevicePopup extends PopupWindow {
    private static final String TAG = "FoundDonglePopupWindow";

    public FoundDevicePopup(Context context, ArrayList<DongleDevice> devices, final DeviceSelectListener listener) {
        super(context);

        // Any exception during setup is logged and swallowed, so the popup can exist without a
        // content view, and the caller gets an empty window instead of an exception.
        try {
            BtDeviceAdapter btDeviceAdapter = new BtDeviceAdapter(devices, context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Outside taps and focus are enabled, so touching outside or pressing back closes the
            // popup without calling the listener.
            setOutsideTouchable(true);
            setFocusable(true);
            ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
            setBackgroundDrawable(cd);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dongle_pop_layout, null, false);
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
                public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                    // Passes the adapter position, not the device, so the caller must index into
                    // the same list it supplied; for example, position 2 means devices.get(2).
                    listener.onItemSelected(position);
                    dismiss();
                }
            });
            setContentView(view);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    public interface DeviceSelectListener {
        void onItemSelected(int position);
    }
}
