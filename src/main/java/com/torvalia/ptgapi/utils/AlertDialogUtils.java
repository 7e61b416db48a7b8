/*
 * Shows a two-button confirmation dialog whose buttons both report to one listener, which tells
 * them apart by the button id it receives.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogUtils {

    /**
     * Asks before a download: "下载" answers BUTTON_POSITIVE, "取消" BUTTON_NEGATIVE.
     */
    public static void showDownloadDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // A missing or finishing activity cannot host a new dialog, so nothing is shown and the
        // listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("下载", listener)
                .setNegativeButton("取消", listener)
                .show();
    }
}
