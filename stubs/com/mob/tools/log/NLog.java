/* Stand-in for MobTech MobTools (not the vendor's code): a tagged logger writing to logcat. */
package com.mob.tools.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class NLog {
    private static final Map<String, NLog> LOGGERS = new HashMap<>();
    private final String tag;

    private NLog(String tag) {
        this.tag = tag;
    }

    public static synchronized NLog getInstance(String tag) {
        NLog log = LOGGERS.get(tag);
        if (log == null) {
            log = new NLog(tag);
            LOGGERS.put(tag, log);
        }
        return log;
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public void d(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public void d(Throwable t, String format, Object... args) {
        Log.d(tag, format(format, args), t);
    }

    public void w(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void w(Throwable t) {
        Log.w(tag, t);
    }
}
