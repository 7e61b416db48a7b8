/*
 * Full-screen prompt about notification permission: the ignore button just dismisses, and the go
 * button calls Utils.goToSetNotification() and then dismisses. Outside touches also dismiss it,
 * and the window is focusable.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

public class NotifiPermissionWindow extends PopupWindow {

    private static final String TAG = "NotifiPermissionWindow";

    public NotifiPermissionWindow(final Context mContext) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置允许在外点击消失
        setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.notification_permission_window, null, false);
        TextView tv_ignore = view.findViewById(R.id.notify_per_igore);
        final TextView tv_go = view.findViewById(R.id.notify_per_go);

        tv_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss sits inside the try after the call, so if goToSetNotification throws,
                // the error is logged and the popup stays open.
                try{
                    Utils.goToSetNotification();
                    dismiss();
                }catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

        this.setContentView(view);
    }

}
