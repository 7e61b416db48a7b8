/*
 * Wraps an Android Dialog, inflated from the dialog_alert layout, with a message and two text
 * buttons, all configured through chained calls. builder() must run first, because it creates the
 * dialog and finds the TextViews that setMessage, setPositiveButton, setNegativeButton and show
 * then use; calling any of those earlier fails on null fields. Button taps are forwarded to the
 * stored DialogInterface listeners, together with the dialog and the matching button constant.
 */
package com.hpplay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.common.R;

public class DefineAlertDialog {
    protected Context mContext;
    protected TextView mMessage;
    protected TextView mPositiveBtnText;
    protected TextView mNegativeBtnText;
    protected DialogInterface.OnClickListener mPositiveBtnClickListener;
    protected DialogInterface.OnClickListener mNegativeBtnClickListener;
    private Dialog mDialog;

    public DefineAlertDialog(Context context) {
        this.mContext = context;
    }

    public DefineAlertDialog builder() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDialog = new Dialog(mContext, R.style.Dialog);
        // Neither a touch outside nor the back key can close it, so the dialog stays open until a
        // button listener dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        View layout = inflater.inflate(R.layout.dialog_alert, null);
        mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessage = (TextView) layout.findViewById(R.id.msg_tv);
        mPositiveBtnText = (TextView) layout.findViewById(R.id.ok_tv);
        // The listener field is read at tap time, so a listener set after builder() still takes
        // effect; with none set, the tap does nothing and the dialog stays open.
        View.OnClickListener clickListenerOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveBtnClickListener != null) {
                    mPositiveBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        };
        mPositiveBtnText.setOnClickListener(clickListenerOK);

        mNegativeBtnText = (TextView) layout.findViewById(R.id.cancel_tv);
        View.OnClickListener clickListenerCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeBtnClickListener != null) {
                    mNegativeBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                }

            }
        };
        mNegativeBtnText.setOnClickListener(clickListenerCancel);
        mDialog.setContentView(layout);
        return this;
    }

    /**
     * Resolves the string resource id through the context before setting the text.
     */
    public DefineAlertDialog setMessage(int msg) {
        mMessage.setText(mContext.getText(msg).toString());
        return this;
    }

    public DefineAlertDialog setMessage(String msg) {
        mMessage.setText(msg);
        return this;
    }

    /**
     * Replaces any earlier negative listener; passing null makes the cancel text do nothing when
     * tapped.
     */
    public DefineAlertDialog setNegativeButton(String button, DialogInterface.OnClickListener listener) {
        mNegativeBtnText.setText(button);
        this.mNegativeBtnClickListener = listener;
        return this;
    }

    public DefineAlertDialog setPositiveButton(String button, DialogInterface.OnClickListener listener) {
        mPositiveBtnText.setText(button);
        this.mPositiveBtnClickListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
