/*
 * Writes error-level log lines and turns a null message into the text "null".
 */
package com.evvolin.ssp.ad.shake;

import android.util.Log;

/**
 * The SSP's log.
 */
public class AdLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
