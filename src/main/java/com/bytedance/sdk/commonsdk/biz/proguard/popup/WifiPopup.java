/*
 * Offers a hot Wi-Fi choice and a normal Wi-Fi choice, each of which reports to a
 * WifiActionListener and then closes the popup. The listener is attached after construction
 * through setListener, and all three buttons call it without a null check. It must therefore be
 * set before the popup is shown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.dongle.R;

/**
 * Full-screen, non-focusable overlay. The back button gives up on Wi-Fi: the listener's onCancel
 * runs, then the popup closes.
 */
public class WifiPopup extends PopupWindow {
    /**
     * Shared by all three buttons, and null until setListener runs.
     */
    private WifiActionListener listener;

    public WifiPopup(final Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // With outside touches ignored, only the back button or one of the two choices closes the
        // window.
        setOutsideTouchable(false);
        setFocusable(false);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dongle_wifi_pop, null, false);
        TextView hotWifiTextView = (TextView) view.findViewById(R.id.hot_wifi_settting_tv);
        TextView normalTextView = (TextView) view.findViewById(R.id.wifi_settting_tv);
        view.findViewById(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
        hotWifiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and then the popup is dismissed, so the callback runs
                // while the popup is still showing.
                listener.onHotWifiSettingClick();
                dismiss();
            }
        });
        normalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the hot Wi-Fi choice.
                listener.onWifiSettingClick();
                dismiss();
            }
        });
        setContentView(view);

    }

    public void setListener(WifiActionListener listener) {
        this.listener = listener;
    }

    public interface WifiActionListener {
        void onWifiSettingClick();

        void onCancel();

        void onHotWifiSettingClick();
    }
}
