/* Stand-in for the MobTech MobPush SDK (not the vendor's code): the SDK's logger, writing to logcat. */
package com.mob.pushsdk.core.log;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "MobPush";
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    private static String text(Object message) {
        return message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
    }

    public void debug(Object message) {
        Log.d(TAG, text(message));
    }

    public void info(Object message) {
        Log.i(TAG, text(message));
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void logCode(int code) {
        Log.i(TAG, "code " + code);
    }

    public void warn(Object message) {
        Log.w(TAG, text(message));
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void logError(String message) {
        Log.e(TAG, message);
    }

    public void severe(Object message) {
        Log.e(TAG, text(message));
    }
}
