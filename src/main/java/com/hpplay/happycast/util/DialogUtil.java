package com.hpplay.happycast.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hpplay.happycast.R;

/**
 * The older web pages' dialogs: a notice with two choices, and a one-time tip shown from a layout.
 */
public class DialogUtil {

    /** Choice 1 is the notice's OK, choice 2 its other button. */
    public interface ConfirmListener {
        void onChoice(Dialog dialog, int choice);
    }

    public static Dialog createConfirmDialog(Context context, String message, final ConfirmListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onChoice(dialog, 1);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_go_setting),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onChoice(dialog, 2);
                    }
                });
        return dialog;
    }

    /** Shows the layout as a dialog that a tap on it closes; the listener, if any, hears the tap. */
    public static Dialog showCustomDialog(int layoutId, Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, layoutId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
