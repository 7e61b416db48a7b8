/*
 * Full-screen popup offering two dongle network choices: the hot-spot entry calls
 * CallBack.openAP() and the Wi-Fi entry calls openWifi(), each then dismissing the window, while
 * the back view only dismisses. The callback comes from setCallback after construction and is read
 * without a null check, so it must be set before either entry is tapped.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DongleWifiPopupWindow extends PopupWindow {

    private CallBack callback;

    public DongleWifiPopupWindow(Context mContext) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置不允许在外点击消失
        setOutsideTouchable(false);
        setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dongle_wifi_pop, null, false);
        TextView tv_ap = view.findViewById(R.id.hot_wifi_settting_tv);
        TextView tv_wifi = view.findViewById(R.id.wifi_settting_tv);
        View back_ib = view.findViewById(R.id.back_ib);
        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls back before dismissing, so an exception in openAP leaves the popup open.
                callback.openAP();
                dismiss();
            }
        });

        tv_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openWifi();
                dismiss();
            }
        });

        this.setContentView(view);
    }

    /**
     * Replaces any earlier callback; the window keeps only one.
     */
    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {
        void openAP();

        void screenCast();

        void openWifi();
    }
}
