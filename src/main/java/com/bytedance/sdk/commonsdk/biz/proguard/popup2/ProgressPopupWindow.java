/*
 * Shows a message in a full-screen popup built from a caller-chosen layout; it never takes focus,
 * but outside taps may close it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class ProgressPopupWindow extends PopupWindow {
    private static final String TAG = "ProgressPopupWindow";

    /**
     * layoutId must contain a TextView with id content_tv, because the text is set without a null
     * check.
     */
    public ProgressPopupWindow(Context context, String content, int layoutId) {
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(content);

        setContentView(view);
    }
}
