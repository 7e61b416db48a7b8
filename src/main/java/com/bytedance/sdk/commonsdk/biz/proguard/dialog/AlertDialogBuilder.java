/*
 * Builds a plain message dialog with a positive and a negative button from a layout, keeping its
 * text views in fields so the setters can fill them later. build() must run first: it creates the
 * dialog and finds msgView, okView and cancelView, which the setters and show() use. Each button
 * reads its stored listener when clicked, so listeners set after build() still apply, and with no
 * listener a button does nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.dongle.R;

public class AlertDialogBuilder {
    private Dialog dialog;
    protected Context context;
    protected TextView msgView;
    protected DialogInterface.OnClickListener negativeListener;
    protected TextView cancelView;
    protected TextView okView;
    protected DialogInterface.OnClickListener positiveListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder build() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only outside touches are blocked; setCancelable is left as is, so the back key still
        // works as the Dialog default allows.
        this.dialog = new Dialog(this.context, R.style.Dialog);
        this.dialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_alert, null);
        this.dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.msgView = view.findViewById(R.id.msg_tv);
        this.okView = view.findViewById(com.zenbetro.filepicker.R.id.ok_tv);
        // The listener gets the dialog and BUTTON_POSITIVE, and the dialog is not dismissed here.
        this.okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AlertDialogBuilder.this.positiveListener != null) {
                    AlertDialogBuilder.this.positiveListener.onClick(AlertDialogBuilder.this.dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        this.cancelView = view.findViewById(com.lantedex.core.R.id.cancel_tv);
        // Same as the positive button but with BUTTON_NEGATIVE. Neither click closes the dialog,
        // so a listener that wants it closed must dismiss it itself.
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AlertDialogBuilder.this.negativeListener != null) {
                    AlertDialogBuilder.this.negativeListener.onClick(AlertDialogBuilder.this.dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        this.dialog.setContentView(view);
        return this;
    }

    /**
     * Resolves the resource on the builder's context. msgView is only set once build() has run.
     */
    public AlertDialogBuilder setMessageRes(int message) {
        this.msgView.setText(this.context.getText(message).toString());
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.msgView.setText(message);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String negativeBtnText, DialogInterface.OnClickListener listener) {
        this.cancelView.setText(negativeBtnText);
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String positiveBtnText, DialogInterface.OnClickListener listener) {
        this.okView.setText(positiveBtnText);
        this.positiveListener = listener;
        return this;
    }

    public void show() {
        this.dialog.show();
    }
}
