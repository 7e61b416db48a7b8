/*
 * Shows a full-screen popup after a connection to the named device timed out, with a close icon
 * and a retry button. Retry calls LelinkSourceSDK connect with the service SDKManager reports as
 * disconnected, then dismisses. Close just dismisses.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

public class TimeOutPopupWindow extends PopupWindow {

    public TimeOutPopupWindow(final Context context, final String name) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike RejectPopupWindow, this popup ignores outside touches, so only its two controls
        // close it.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.connect_timeout_window, null, false);


        TextView timeout_again_tv = (TextView) contentView.findViewById(R.id.timeout_again_tv);
        ImageView timeout_cancel_iv = (ImageView) contentView.findViewById(R.id.timeout_cancel_iv);
        TextView timeout_window_text_Tv = (TextView) contentView.findViewById(R.id.timeout_window_text_Tv);
        // The name is appended straight after the connect_to text, with no separator added.
        timeout_window_text_Tv.setText(context.getString(R.string.connect_to) +name);

        timeout_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        timeout_again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs only after connect returns. An exception from connect leaves the
                // popup open, because nothing here catches it.
                LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getDisConnectedServiceInfo());
                dismiss();
            }
        });


        setContentView(contentView);

    }

}
