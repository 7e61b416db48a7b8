/*
 * Full-screen popup listing found dongles through a BtDeviceAdapter over the given DongleDevice
 * list. Tapping a row passes its position to OnItemClickCallBack and dismisses; the cancel button
 * only dismisses. Setup runs inside one try block, so if anything throws, the error is logged and
 * the window is left without its content view.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.BtDeviceAdapter;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

public class FoundDonglePopupWindow extends PopupWindow {
    private static final String TAG = "FoundDonglePopupWindow";

    public FoundDonglePopupWindow(Context mContext, ArrayList<DongleDevice> data, final OnItemClickCallBack
            onItemClickCallBack) {
        super(mContext);
        // A failure at any step skips setContentView at the end, leaving the window with no
        // content view.
        try {
            final BtDeviceAdapter adapter = new BtDeviceAdapter(data, mContext);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            // 设置允许在外点击消失
            setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.dongle_pop_layout, null, false);
            ListView lv = view.findViewById(R.id.dongle_list_view);
            lv.setAdapter(adapter);

            view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the row index as given by the ListView, before dismissing; an
                    // exception in the callback leaves the popup open.
                    onItemClickCallBack.onCallBack(position);
                    dismiss();
                }
            });

            this.setContentView(view);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Receives the tapped row index; the window dismisses itself afterwards.
     */
    public interface OnItemClickCallBack {
        void onCallBack(int position);
    }
}
