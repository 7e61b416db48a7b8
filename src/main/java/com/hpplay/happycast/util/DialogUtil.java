package com.hpplay.happycast.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The older web pages' dialogs: a one-time tip shown from a layout.
 */
public class DialogUtil {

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
