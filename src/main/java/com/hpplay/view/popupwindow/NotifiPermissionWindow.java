/*
 * Full-screen popup that offers to open notification settings. The ignore action only dismisses,
 * while the go action calls Utils.goToSetNotification and then dismisses.
 */
package com.hpplay.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

public class NotifiPermissionWindow extends PopupWindow {

    private static final String TAG = "NotifiPermissionWindow";

    public NotifiPermissionWindow(final Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置可以获得焦点
        setOutsideTouchable(true);
        setFocusable(true);
        // The translucent background fills the full-screen window around the layout.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.notification_permission_window, null, false);
        TextView mIgoreTv = contentView.findViewById(R.id.notify_per_igore);
        TextView mGoTv = contentView.findViewById(R.id.notify_per_go);
        mIgoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss sits inside the try after the settings call, so if that call throws, the
                // exception is logged and the popup stays open.
                try {
                    Utils.goToSetNotification();
                    dismiss();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        setContentView(contentView);
    }
}
