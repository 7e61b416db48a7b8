package com.hpplay.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown through the application context, so a toast outlives the page that made it.
 */
public class ToastNew extends Toast {

    /**
     * A toast of the application context; ToastUtils gives it its view.
     */
    public ToastNew(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return Toast.makeText(appContext, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }
}
