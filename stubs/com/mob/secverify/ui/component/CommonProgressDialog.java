/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the SDK's shared loading dialog. */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CommonProgressDialog {
    private static Dialog dialog;

    /** Shows one loading dialog over context; a dialog already showing is replaced. */
    public static synchronized void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            Dialog d = new Dialog(context);
            d.setContentView(new ProgressBar(context));
            d.setCancelable(false);
            d.show();
            dialog = d;
        } catch (RuntimeException e) {
            // a context that cannot host a window shows no dialog
            dialog = null;
        }
    }

    public static synchronized void dismissProgressDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // the host window is already gone
            }
            dialog = null;
        }
    }
}
