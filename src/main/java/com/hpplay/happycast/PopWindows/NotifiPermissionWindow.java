/*
 * Full-screen, focusable prompt from notification_permission_window with two actions: the ignore
 * text dismisses it, and the go text calls Utils.goToSetNotification. The go action does not
 * dismiss, so the popup is still present when the user comes back from settings unless the caller
 * closes it.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.common.util.Utils;

public class NotifiPermissionWindow extends PopupWindow {
    private static final String TAG = "NotifiPermissionWindow";


    public NotifiPermissionWindow(Context context) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)); // 取得背景颜色
        setBackgroundDrawable(cd);
        View mView = LayoutInflater.from(context).inflate(R.layout.notification_permission_window, null, false);
        TextView perIgoreTv = mView.findViewById(R.id.notify_per_igore);
        TextView perGoTv = mView.findViewById(R.id.notify_per_go);
        // Dismisses without any report to the caller.
        perIgoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        perGoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from opening the notification settings is logged as a warning
                // instead of propagating out of the click handler, and the popup stays open.
                try {
                    Utils.goToSetNotification();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        });
        this.setContentView(mView);

    }

}
