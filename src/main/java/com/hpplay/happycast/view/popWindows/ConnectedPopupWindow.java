/*
 * Shows a full-screen popup for a connected device that offers two actions, mirroring the screen
 * or configuring Wi-Fi. Choosing either one dismisses the popup and then passes the matching
 * constant to the optional callback; cancel only dismisses.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class ConnectedPopupWindow extends PopupWindow {

    private Context context;

    /**
     * Values handed to SelectedCallBack so the caller can tell which option was picked.
     */
    public static final int CAST_SCREEN = 1;
    public static final int WIFI_CONFIG = 2;

    /**
     * Receives CAST_SCREEN or WIFI_CONFIG after the popup has already closed.
     */
    public interface SelectedCallBack {
        void callBack(int index);
    }

    public ConnectedPopupWindow(Context context, String deviceName, SelectedCallBack selectedCallBack) {
        super(context);
        this.context = context;

        // -1 is MATCH_PARENT, so the translucent background spans the whole screen.
        setHeight(-1);
        setWidth(-1);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
        View inflate = LayoutInflater.from(context).inflate(R.layout.connected_popup_window, null,
                false);
        TextView deviceNameTv = inflate.findViewById(R.id.device_name_tv);
        deviceNameTv.setText(deviceName);
        // Cancel closes without calling the callback.
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.cast_mirror_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the callback runs with the popup already gone, so it can
                // safely open other UI.
                dismiss();
                if (selectedCallBack != null) {
                    selectedCallBack.callBack(CAST_SCREEN);
                }
            }
        });
        inflate.findViewById(R.id.wifi_config_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (selectedCallBack != null) {
                    selectedCallBack.callBack(WIFI_CONFIG);
                }
            }
        });
        setContentView(inflate);
    }

    /**
     * 设置弹出popwindow时的背景色
     *
     * @param bgAlpha 背景色透明参数
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
