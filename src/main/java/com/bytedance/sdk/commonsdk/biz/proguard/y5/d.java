package com.bytedance.sdk.commonsdk.biz.proguard.y5;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * Log of the object storage client: debug and info lines only once enabled, errors always.
 */
public class d {
    private static final String TAG = "OSS-SDK";
    private static volatile boolean enabled;

    /** enable log */
    public static void b() {
        enabled = true;
    }

    /** debug */
    public static void e(String message) {
        h(message, true);
    }

    /** debug; the flag asks for the line to be kept, which this log always does once enabled */
    public static void h(String message, boolean keep) {
        if (enabled) {
            LePlayLog.d(TAG, message);
        }
    }

    /** error */
    public static void i(String message) {
        LePlayLog.e(TAG, message);
    }

    /** warning under a label */
    public static void j(String label, String message) {
        LePlayLog.w(TAG, "[" + label + "] " + message);
    }

    /** info */
    public static void m(String message) {
        if (enabled) {
            LePlayLog.i(TAG, message);
        }
    }
}
