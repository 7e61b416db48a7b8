/*
 * Full-screen prompt that sends the user to the system's draw-over-other-apps permission page for
 * this app. The ignore text only dismisses. The go text builds an ACTION_MANAGE_OVERLAY_PERMISSION
 * intent, starts it, logs the launch and dismisses.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

public class ScreenPermissionWindow extends PopupWindow {


    private static final String TAG = "ScreenPermissionWindow";

    public ScreenPermissionWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.screen_permission_window, null, false);
        TextView per_igore = view.findViewById(R.id.per_igore);
        TextView per_go = view.findViewById(R.id.per_go);
        per_igore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        per_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent is started only from an Activity context on API 23 (M) or later;
                    // in any other case the click does nothing and the window stays open.
                    if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The package: URI makes the settings screen open on this app's own entry
                        // rather than on the list of all apps.
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                        context.startActivity(intent);
                        LePlayLog.i(TAG, "alert: ACTION_MANAGE_OVERLAY_PERMISSION");
                        dismiss();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        setContentView(view);
    }
}
