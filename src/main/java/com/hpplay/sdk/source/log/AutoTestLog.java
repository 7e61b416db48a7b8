package com.hpplay.sdk.source.log;

/**
 * Marker lines that automated tests look for in logcat, all under one tag.
 */
public class AutoTestLog {
    public static final String TAG = "AutoTest";
    public static final String AUTO_TEST_WR = "[WR]";

    public static void i(String msg) {
        SourceLog.i(TAG, msg);
    }
}
