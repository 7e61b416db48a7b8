/*
 * Shows a full-screen, non-focusable popup with a device name and two actions, mirroring or Wi-Fi
 * configuration. A tap dismisses the popup and then passes TYPE_MIRROR or TYPE_WIFI_CONFIG to a
 * ModeSelectListener. The cancel button only dismisses, without notifying anyone.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbetro.filepicker.R;

public class ConnectedPopupWindow extends PopupWindow {
    private Context context;
    /**
     * Mode codes passed to ModeSelectListener.onModeSelected.
     */
    public static final int TYPE_MIRROR = 1;
    public static final int TYPE_WIFI_CONFIG = 2;

    public ConnectedPopupWindow(Context context, String name, final ModeSelectListener modeSelectListener) {
        super(context);
        this.context = context;
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().
                getColor(R.color.translucent_1A)));
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
        // The layout must provide device_name_tv, cancel_btn, cast_mirror_ll and wifi_config_ll.
        View view = LayoutInflater.from(context).inflate(com.hpplay.happycast.R.layout.connected_popup_window, null, false);
        ((TextView)view.findViewById(com.hpplay.happycast.R.id.device_name_tv)).setText(name);
        view.findViewById(com.hpplay.happycast.R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(com.hpplay.happycast.R.id.cast_mirror_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed; the tap then only closes the popup.
                if (modeSelectListener != null)
                    modeSelectListener.onModeSelected(TYPE_MIRROR);
            }
        });
        view.findViewById(com.hpplay.happycast.R.id.wifi_config_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (modeSelectListener != null)
                    modeSelectListener.onModeSelected(TYPE_WIFI_CONFIG);
            }
        });
        setContentView(view);
    }

    /**
     * Casts context to Activity and sets the whole window's alpha to the given value.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * Receives TYPE_MIRROR or TYPE_WIFI_CONFIG after the popup has closed.
     */
    public interface ModeSelectListener {
        void onModeSelected(int type);
    }
}
