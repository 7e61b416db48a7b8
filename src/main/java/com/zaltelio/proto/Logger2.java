/*
 * Writes SDK lines to the Android log under one fixed tag, putting the caller's tag before the
 * text. Plain lines depend on enabled and debug lines on isDebug, while errors and exceptions are
 * written regardless of either flag.
 */
package com.zaltelio.proto;

import android.util.Log;

/**
 * The SDK's log: debug and plain lines only while enabled, errors always.
 */
public class Logger2 {
    private static final String TAG = "UMN";
    public static boolean enabled;
    public static boolean isDebug;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(TAG, tag + " " + msg);
        }
    }

    /**
     * Logged as an error with its stack trace, ignoring enabled.
     */
    public static void log(Throwable e) {
        logException(e);
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(Throwable e) {
        logException(e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
