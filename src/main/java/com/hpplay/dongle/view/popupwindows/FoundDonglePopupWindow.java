/*
 * Full-screen list of DongleDevice rows drawn by BtDeviceAdapter, with the callback supplied at
 * construction rather than through a setter. Tapping a row reports its position to
 * OnItemClickCallBack and closes the window; cancel_btn closes it without a report. All setup sits
 * in one try block: if a step throws, the exception is only logged and the constructor returns
 * normally.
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

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.BtDeviceAdapter;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class FoundDonglePopupWindow extends PopupWindow {
    private final static String TAG = "FoundDonglePopupWindow";

    public FoundDonglePopupWindow(Context context, ArrayList<DongleDevice> mDongleDevices, OnItemClickCallBack onItemClickCallBack) {
        super(context);
        try {
            BtDeviceAdapter btDeviceAdapter = new BtDeviceAdapter(mDongleDevices, context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_pop_layout, null, false);
            ListView listView = contentView.findViewById(R.id.dongle_list_view);
            listView.setAdapter(btDeviceAdapter);

            contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the position is passed, so the caller looks up the device in its own
                    // list; this matches the tapped row only while that list is the one given to
                    // the adapter.
                    onItemClickCallBack.onCallBack(i);
                    dismiss();
                }
            });
            setContentView(contentView);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Implemented by the caller, which receives the zero-based row index.
     */
    public interface OnItemClickCallBack {
        void onCallBack(int position);
    }
}
