package com.bytedance.sdk.commonsdk.biz.proguard.y5;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * Log of the object storage client: debug and info lines only once enabled, errors always.
 */
public class OSSLog {
    private static final String TAG = "OSS-SDK";
    private static volatile boolean enabled;

    /** enable log */
    public static void enableLog() {
        enabled = true;
    }

    /** debug */
    public static void logDebug(String message) {
        logDebug(message, true);
    }

    /** debug; the flag asks for the line to be kept, which this log always does once enabled */
    public static void logDebug(String message, boolean keep) {
        if (enabled) {
            LePlayLog.d(TAG, message);
        }
    }

    /** error */
    public static void logError(String message) {
        LePlayLog.e(TAG, message);
    }

    /** warning under a label */
    public static void logWarn(String label, String message) {
        LePlayLog.w(TAG, "[" + label + "] " + message);
    }

    /** info */
    public static void logInfo(String message) {
        if (enabled) {
            LePlayLog.i(TAG, message);
        }
    }
}
