package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.app.Activity;
import android.app.AlertDialog;

import com.hpplay.happycast.R;

/**
 * Tells the user that the connected device (a plain DLNA receiver) cannot take the push play
 * mode setting.
 */
public final class PushPlayModeUnsupportedDialog {
    public static final PushPlayModeUnsupportedDialog INSTANCE = new PushPlayModeUnsupportedDialog();

    private PushPlayModeUnsupportedDialog() {
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.push_play_mode_unsupported)
                .setPositiveButton(R.string.push_play_mode_unsupported_ok, null)
                .show();
    }
}
