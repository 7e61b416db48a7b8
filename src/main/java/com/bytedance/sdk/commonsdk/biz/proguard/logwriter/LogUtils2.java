/*
 * Logging helper: logException discards its arguments, and logInfo always forwards to Log.i
 * because DEBUG is true.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

import android.util.Log;

public class LogUtils2 {
    private static final boolean DEBUG = true;

    public static void logException(String tag, Exception ex) {
    }

    public static void logInfo(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }

    }
}
