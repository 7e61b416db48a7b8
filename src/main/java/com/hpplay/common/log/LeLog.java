package com.hpplay.common.log;

import android.util.Log;

/**
 * Log output shared by the app's modules. Each line goes to logcat under "tag" (or "tag[module]");
 * "online" and error lines of a module also go to LogRequest for upload.
 */
public class LeLog {
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_ERROR = 5;
    private static volatile boolean sTraceEnabled = true;
    private static volatile boolean sAllTraceEnabled = false;

    public static void enableTrace(boolean enable) {
        sTraceEnabled = enable;
    }

    public static void enableAllTrace() {
        sTraceEnabled = true;
        sAllTraceEnabled = true;
    }

    private static String tagOf(String tag, String module) {
        return module == null || module.isEmpty() ? tag : tag + "[" + module + "]";
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void v(String tag, String msg) {
        if (sAllTraceEnabled) {
            Log.v(tag, text(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sAllTraceEnabled) {
            Log.d(tag, text(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sTraceEnabled) {
            Log.i(tag, text(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sTraceEnabled) {
            Log.w(tag, text(msg));
        }
    }

    public static void w(String tag, Throwable throwable) {
        if (sTraceEnabled) {
            Log.w(tag, throwable);
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (sTraceEnabled) {
            Log.w(tag, text(msg), throwable);
        }
    }

    public static void e(String tag, String msg) {
        if (sTraceEnabled) {
            Log.e(tag, text(msg));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (sTraceEnabled) {
            Log.e(tag, text(msg), throwable);
        }
    }

    public static void v(String tag, String module, String msg) {
        v(tagOf(tag, module), msg);
    }

    public static void v(String tag, String module, String msg, Throwable throwable) {
        if (sAllTraceEnabled) {
            Log.v(tagOf(tag, module), text(msg), throwable);
        }
    }

    public static void d(String tag, String module, String msg) {
        d(tagOf(tag, module), msg);
    }

    public static void d(String tag, String module, String msg, Throwable throwable) {
        if (sAllTraceEnabled) {
            Log.d(tagOf(tag, module), text(msg), throwable);
        }
    }

    public static void i(String tag, String module, String msg) {
        i(tagOf(tag, module), msg);
    }

    public static void i(String tag, String module, String msg, Throwable throwable) {
        if (sTraceEnabled) {
            Log.i(tagOf(tag, module), text(msg), throwable);
        }
    }

    /**
     * Info that is shown even when tracing is off (performance lines).
     */
    public static void I(String tag, String module, String msg) {
        Log.i(tagOf(tag, module), text(msg));
    }

    public static void I(String tag, String module, String msg, Throwable throwable) {
        Log.i(tagOf(tag, module), text(msg), throwable);
    }

    public static void w(String tag, String module, String msg) {
        w(tagOf(tag, module), msg);
    }

    public static void w(String tag, String module, String msg, Throwable throwable) {
        w(tagOf(tag, module), msg, throwable);
    }

    public static void e(String tag, String module, String msg) {
        e(tagOf(tag, module), msg);
        LogRequest.getInstance().addLog(module, tag, LEVEL_ERROR, msg);
    }

    public static void e(String tag, String module, String msg, Throwable throwable) {
        e(tagOf(tag, module), msg, throwable);
        LogRequest.getInstance().addLog(module, tag, LEVEL_ERROR, msg + " " + Log.getStackTraceString(throwable));
    }

    /**
     * A line meant for the online log: printed, and queued for upload.
     */
    public static void online(String tag, String module, String msg) {
        i(tagOf(tag, module), msg);
        LogRequest.getInstance().addLog(module, tag, LEVEL_INFO, msg);
    }
}
