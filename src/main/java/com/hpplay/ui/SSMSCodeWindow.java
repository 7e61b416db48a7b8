/*
 * Shows a full-screen alert dialog whose content is the layout_get_code view, which holds three
 * clickable views. Any of the three closes the dialog and then forwards the click to the caller's
 * listener, which can tell them apart by the view passed in. The dialog is shown first, then its
 * window is cleared of background and padding, stretched to match the parent and given the
 * inflated content.
 */
package com.hpplay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;

public class SSMSCodeWindow {
    private static final String TAG = "SSMSCodeWindow";

    /**
     * context must be an Activity: otherwise the cast throws ClassCastException, which the catch
     * logs. A null context does nothing.
     */
    public static void showAlert(final Context context, final View.OnClickListener listener) {
        if (null != context) {
            try {
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                // When the activity is finishing, the dialog is created but not shown, yet its
                // window is still configured below.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
                if (null != dialog.getWindow()) {
                    dialog.getWindow().setBackgroundDrawable(null);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
                View view = View.inflate(context, R.layout.layout_get_code, null);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onClick(v);
                        }
                    }
                };
                view.findViewById(R.id.getSSMSCode).setOnClickListener(onClickListener);
                view.findViewById(R.id.getVoiceCode).setOnClickListener(onClickListener);
                // The dismiss view has its own listener with the same behaviour, so the caller
                // receives its click as well.
                view.findViewById(R.id.dimiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onClick(v);
                        }
                    }
                });
                // Runs after show, replacing the dialog's default content with the inflated view.
                dialog.getWindow().setContentView(view);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }
}
