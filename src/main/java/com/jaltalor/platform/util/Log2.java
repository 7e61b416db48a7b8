package com.jaltalor.platform.util;

import android.util.Log;

/**
 * The module's logger: joins its arguments into one line under the module's tag (or under the
 * first argument, for the tagged forms). Debug and verbose lines are written only while enabled.
 */
public class Log2 {
    public static final String TAG = "JaltalorPlatformTAG";
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Log2.enabled = enabled;
    }

    public static void setDebugMode(boolean debugMode) {
        setEnabled(debugMode);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static String join(Object... objs) {
        StringBuilder sb = new StringBuilder();
        if (objs != null) {
            for (Object obj : objs) {
                sb.append(obj);
            }
        }
        return sb.toString();
    }

    public static void v(String tag, Object... objs) {
        if (enabled) Log.v(tag, join(objs));
    }

    public static void d(String tag, Object... objs) {
        if (enabled) Log.d(tag, join(objs));
    }

    public static void i(String tag, Object... objs) {
        Log.i(tag, join(objs));
    }

    public static void w(String tag, Object... objs) {
        Log.w(tag, join(objs));
    }

    public static void verbose(Object... objs) {
        v(TAG, objs);
    }

    public static void debug(Object... objs) {
        d(TAG, objs);
    }

    public static void log(Object... objs) {
        d(TAG, objs);
    }

    public static void info(Object... objs) {
        i(TAG, objs);
    }

    public static void warn(Object... objs) {
        w(TAG, objs);
    }
}
