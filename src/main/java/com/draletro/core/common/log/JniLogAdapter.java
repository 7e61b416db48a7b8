package com.draletro.core.common.log;

import android.util.Log;

import com.draletro.core.common.log.logger.LogAdapter;

import java.util.Map;

/**
 * Takes the lines of the streaming engine's native layer into the SDK log: while initialised, a
 * native line is written as a record of the native layer's tag.
 */
public class JniLogAdapter implements LogAdapter {
    static final String NATIVE_TAG = "LightPlayNative";
    private volatile boolean initialised;

    public void init() {
        initialised = true;
    }

    /** A line from the native layer. */
    public void onNativeLog(int priority, String message) {
        if (initialised) {
            VIULogger.water(priority, NATIVE_TAG, message);
        }
    }

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return initialised && priority >= VIULogger.mLogLevel;
    }

    @Override
    public boolean write(int priority, int flags, String message, Map<String, String> params) {
        return false;
    }

    @Override
    public void release() {
        initialised = false;
    }
}
