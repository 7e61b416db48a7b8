/*
 * Full-screen chooser from dongle_wifi_pop offering two options: hot_wifi_settting_tv calls openAP
 * and wifi_settting_tv calls openWifi, each followed by dismiss. It is neither focusable nor
 * outside-touchable and has no cancel control, so it stays up until an option is picked or the
 * caller dismisses it.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DongleWifiPopupWindow extends PopupWindow {

    /**
     * Null until setCallback is called; either option tapped before then reaches the callback
     * field directly.
     */
    private CallBack callback;

    public interface CallBack {
        void openAP();

        void openWifi();
    }

    public DongleWifiPopupWindow(Context context) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)); // 取得背景颜色
        setBackgroundDrawable(cd);
        View mView = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_pop, null, false);
        TextView hot_wifi_settting_tv = mView.findViewById(R.id.hot_wifi_settting_tv);
        TextView wifi_settting_tv = mView.findViewById(R.id.wifi_settting_tv);
        hot_wifi_settting_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the popup is still showing while openAP
                // executes.
                callback.openAP();
                dismiss();
            }
        });
        wifi_settting_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openWifi();
                dismiss();
            }
        });
        this.setContentView(mView);
    }

    /**
     * Replaces any earlier callback.
     */
    public void setCallback(CallBack callback) {
        this.callback = callback;
    }
}
