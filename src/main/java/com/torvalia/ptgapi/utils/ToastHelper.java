/*
 * Shows a short toast through the application context; a null context shows nothing.
 */
package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
