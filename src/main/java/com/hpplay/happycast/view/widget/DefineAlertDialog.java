/*
 * Builds a two-button alert dialog from a layout and hands button taps to caller-supplied
 * DialogInterface listeners. Call builder() first, since the setters and show() use the views and
 * Dialog it creates. Neither button dismisses the dialog by itself, so closing it is left to the
 * listeners.
 */
package com.hpplay.happycast.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DefineAlertDialog {
    protected Context mContext;
    protected DialogInterface.OnClickListener mPositiveBtnClickListener;
    protected DialogInterface.OnClickListener mNegativeBtnClickListener;
    protected TextView mMessage, mPositiveBtnText, mNegativeBtnText;
    private Dialog mDialog;

    public DefineAlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Outside touches do not cancel the dialog, but the back key still can, because setCancelable
     * keeps the Dialog default.
     */
    public DefineAlertDialog builder() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mDialog = new Dialog(mContext, R.style.Dialog);
        mDialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_alert, null);
        mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessage = (TextView) view.findViewById(R.id.msg_tv);
        mPositiveBtnText = (TextView) view.findViewById(R.id.ok_tv);
        mPositiveBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                if (null != mPositiveBtnClickListener)
                    mPositiveBtnClickListener.onClick(mDialog, -1);
            }
        });
        mNegativeBtnText = (TextView) view.findViewById(R.id.cancel_tv);
        mNegativeBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mNegativeBtnClickListener)
                    mNegativeBtnClickListener.onClick(mDialog, -2);
            }
        });
        // Sets the same view as content again, replacing the addContentView call above.
        mDialog.setContentView(view);
        return this;
    }

    public DefineAlertDialog setMessage(int resid) {
        mMessage.setText(mContext.getText(resid).toString());
        return this;
    }

    public DefineAlertDialog setMessage(String msg) {
        mMessage.setText(msg);
        return this;
    }

    /**
     * Sets the label and the listener together; a null listener makes the button do nothing.
     */
    public DefineAlertDialog setPositiveButton(String text,
                                               final DialogInterface.OnClickListener listener) {
        mPositiveBtnText.setText(text);
        mPositiveBtnClickListener = listener;
        return this;
    }

    public DefineAlertDialog setNegativeButton(String text,
                                               final DialogInterface.OnClickListener listener) {
        mNegativeBtnText.setText(text);
        mNegativeBtnClickListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
