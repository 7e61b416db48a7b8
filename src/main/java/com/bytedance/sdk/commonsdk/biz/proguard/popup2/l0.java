package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.app.Activity;
import android.app.AlertDialog;

import com.hpplay.happycast.R;

/**
 * Tells the user that the connected device (a plain DLNA receiver) cannot take the push play
 * mode setting.
 */
public final class l0 {
    public static final l0 d = new l0();

    private l0() {
    }

    public void a(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.push_play_mode_unsupported)
                .setPositiveButton(R.string.push_play_mode_unsupported_ok, null)
                .show();
    }
}
