package com.draletro.lpestimate.util;

import android.util.Log;

import com.draletro.core.common.log.VIULogger;

/**
 * Log of the estimators: debug lines go to logcat only while debugging is on, log lines always go
 * to the SDK log.
 */
public class EstimateLog {
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        VIULogger.water(Log.INFO, tag, msg);
    }
}
