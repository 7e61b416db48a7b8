/*
 * Logging helpers for this package's file and package utilities, all sent through LePlayLog; a
 * null or empty tag falls back to "ProguardUtil".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * Logging of the file and package helpers of this package, through {@link LePlayLog}.
 */
final class LogUtil {
    private static final String TAG = "ProguardUtil";

    private LogUtil() {
    }

    /** Logs the calling method, as class.method:line. */
    static void trace() {
        // Index 0 is trace itself, so index 1 is its caller; a shorter stack logs nothing.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            StackTraceElement caller = stack[1];
            LePlayLog.d(TAG, "trace " + caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    static void logInfo(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            // Parts are joined by single spaces, each through its toString, so a null part prints
            // as "null".
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        LePlayLog.i(tagOf(tag), message.toString());
    }

    static void logWarning(String tag, Throwable throwable) {
        LePlayLog.w(tagOf(tag), throwable);
    }

    static void logError(String tag, Throwable throwable) {
        // The message is the throwable's toString, or "null" when the throwable is null.
        LePlayLog.e(tagOf(tag), String.valueOf(throwable), throwable);
    }

    static void logException(String tag, Throwable throwable) {
        LePlayLog.e(tagOf(tag), "exception", throwable);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
