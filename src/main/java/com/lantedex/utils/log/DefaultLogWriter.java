/*
 * Sends log calls to android.util.Log. The first switch is closed, so verbose, debug, info and
 * message print nothing until an open switch is set; warn, error and exception print whatever the
 * switch says.
 */
package com.lantedex.utils.log;

import android.util.Log;

/**
 * 写到 Android 日志：verbose/debug/info/message 只在日志开关打开时输出，warn/error/exception 总是输出。
 */
public class DefaultLogWriter implements LogWriter {
    private static final String TAG = "_lantedex";
    /**
     * volatile, so a switch set on one thread is seen by logging calls on other threads.
     */
    private volatile LogSwitch logSwitch = new LogSwitch(false);

    @Override
    public void setLogSwitch(LogSwitch logSwitch) {
        // A null switch is ignored and the previous one stays.
        if (logSwitch != null) {
            this.logSwitch = logSwitch;
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        if (logSwitch.isOpen()) {
            // String.valueOf prints a null message as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    @Override
    public void debug(String tag, String msg) {
        if (logSwitch.isOpen()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    @Override
    public void info(String tag, String msg) {
        if (logSwitch.isOpen()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    @Override
    public void message(String msg) {
        if (logSwitch.isOpen()) {
            // message uses the fixed tag "_lantedex" instead of a tag from the caller.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    @Override
    public void exception(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
