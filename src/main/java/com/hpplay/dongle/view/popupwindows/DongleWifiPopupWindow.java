/*
 * Full-screen pop-up with two setting choices that route to CallBack and then close. hotWifiTv
 * calls openAP and wifiTv calls openWifi; back_ib closes without calling back. The callback comes
 * in through setCallback, which must be called before either choice is tapped.
 */
package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.dongle.R;

public class DongleWifiPopupWindow extends PopupWindow {
    /**
     * Read only inside the two choice handlers, so a null here matters only once a choice is
     * tapped.
     */
    private CallBack callback;

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {
        void openAP();

        void openWifi();

        void screenCast();
    }

    public DongleWifiPopupWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // disable outside touch event, prevent view responding to click event
        setOutsideTouchable(false);
        // disable getFocus event
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_pop, null, false);
        TextView hotWifiTv = contentView.findViewById(R.id.hot_wifi_settting_tv);
        TextView wifiTv = contentView.findViewById(R.id.wifi_settting_tv);

        contentView.findViewById(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Callback first, then dismiss, matching the order in the other pop-ups.
        hotWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.openAP();
                dismiss();
            }
        });

        wifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.openWifi();
                dismiss();
            }
        });
        setContentView(contentView);
    }
}
