/*
 * Shows a full-screen dialog saying that the connection to the named device was rejected. The
 * close icon only dismisses it. The retry text asks the Lelink SDK to connect again to the service
 * info held by SDKManager, then dismisses the dialog.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

/**
 * 拒绝连接弹窗
 */

public class RejectPopupWindow extends PopupWindow {
    public RejectPopupWindow(Context context, String devicerName) {
        super(context);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Unlike the permission popup, this window is focusable, so it receives key input such as
        // the back key.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.connect_reject_window, null, false);
        TextView againTv = view.findViewById(R.id.reject_again_tv);
        ImageView cancelIv = view.findViewById(R.id.reject_cancel_iv);
        TextView textVioew = view.findViewById(R.id.reject_window_text_Tv);
        // The text is the connect_to string followed directly by the device name. A null name
        // appends the text "null".
        textVioew.setText(context.getString(R.string.connect_to) + devicerName);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        againTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read from SDKManager when the button is clicked, not when the
                // window is built, so it uses whatever service info is current at that moment.
                LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getDisConnectedServiceInfo());
                dismiss();
            }
        });
        setContentView(view);
    }
}
