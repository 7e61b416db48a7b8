/*
 * Shows a full-screen popup that prompts for the overlay (draw over other apps) permission. Ignore
 * dismisses. Go opens the system overlay settings screen for this package through an intent, logs
 * that step and then dismisses. Touches outside the content close the popup.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;

public class ScreenPermissionWindow extends PopupWindow {
    private static final String TAG = "ScreenPermissionWindow";

    public ScreenPermissionWindow(final Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.screen_permission_window, null, false);

        TextView perIgoreTv = (TextView) contentView.findViewById(R.id.per_igore);
        TextView perGoTv = (TextView) contentView.findViewById(R.id.per_go);

        perIgoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        perGoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package: URI opens the settings screen on this app's own entry rather than
                // on the full list of apps.
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
                // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be
                // an Activity for this start to succeed.
                context.startActivity(intent);
                LeLog.i(TAG, "alert: ACTION_MANAGE_OVERLAY_PERMISSION");
                // Dismissal follows startActivity and nothing here catches an exception, so if the
                // start throws, the popup stays open.
                dismiss();
            }
        });

        setContentView(contentView);

    }
}
