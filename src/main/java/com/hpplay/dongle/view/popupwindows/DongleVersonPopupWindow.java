/*
 * Full-screen pop-up showing the result of a version check. When hassNew is true it shows the
 * version and message with an update button; otherwise it shows an up-to-date notice with an
 * acknowledge button. Either button calls CallBack.sure and then closes, so setCallback must come
 * first, and a tap on the root panel closes without calling back.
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

public class DongleVersonPopupWindow extends PopupWindow {
    private static final String TAG = "DongleVersonPopupWindow";
    private CallBack callback;

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {
        void sure();
    }

    public DongleVersonPopupWindow(final Context context, boolean hassNew, String version, String message) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the setting and Wi-Fi pop-ups this one is focusable and outside-touchable, and
        // with clipping off the window may extend past the screen edges.
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_check_version, null, false);
        // Taps on the non-clickable text also reach this root listener and close the window; okTv
        // has its own listener, so it does not trigger this one.
        contentView.findViewById(R.id.dongle_check_version_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView updateTv = contentView.findViewById(R.id.update_title_tv);
        TextView okTv = contentView.findViewById(R.id.ok_tv);
        TextView msgTv = contentView.findViewById(R.id.loading_msg_tv);
        // The same flag sets the button label here and the title and message below.
        if (hassNew) {
            okTv.setText(context.getResources().getString(R.string.update));
        } else {
            okTv.setText(context.getResources().getString(R.string.known));
        }
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.sure();
                dismiss();
            }
        });
        // For version "2.1" the title reads the last_version_title string, then " : 2.1"; when
        // hassNew is false, version and message are not used.
        if (hassNew) {
            updateTv.setText(context.getResources().getString(R.string.last_version_title) + " : " + version);
            msgTv.setText(message);
        } else {
            updateTv.setText(context.getResources().getString(R.string.last_version_title));
            msgTv.setText(context.getResources().getString(R.string.last_version));
        }
        setContentView(contentView);
    }
}
