package com.hpplay.sdk.source.log;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Log output of the casting SDK. Every line goes to logcat under "lebo-source:" plus the caller's
 * tag. The lower-case methods follow logcat's levels; debug/info/warn/error are their long names;
 * online and onlineLog mark lines meant for the uploaded online log; delay drops a line when the
 * same tag logged one within the given interval.
 */
public class SourceLog {
    private static final String PREFIX = "lebo-source:";
    private static final String ONLINE = "online:";
    private static final Map<String, Long> sLastDelayTime = new HashMap<>();
    private static boolean sEnabled = true;

    public static void enableLog(boolean enable) {
        sEnabled = enable;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        if (!sEnabled) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, PREFIX + tag, text);
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, Throwable tr) {
        print(Log.WARN, tag, null, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void W(String tag, Throwable tr) {
        w(tag, tr);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        print(Log.ERROR, tag, null, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, Throwable tr) {
        w(tag, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void logException(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void exception(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void online(String tag, String msg) {
        print(Log.INFO, tag, ONLINE + msg, null);
    }

    public static void onlineLog(String tag, String msg) {
        online(tag, msg);
    }

    /**
     * Logs at debug level, at most once per interval for a tag; lines in between are dropped.
     */
    public static void delay(String tag, String msg, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        synchronized (sLastDelayTime) {
            Long last = sLastDelayTime.get(tag);
            if (last != null && now - last < intervalMs) {
                return;
            }
            sLastDelayTime.put(tag, now);
        }
        d(tag, msg);
    }

    public static void delay(String tag, String msg) {
        delay(tag, msg, 1000);
    }
}
