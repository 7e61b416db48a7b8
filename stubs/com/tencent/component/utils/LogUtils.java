/* Stand-in for the Tencent component utils of the cloud-render SDK (not the vendor's code): log calls go to the proxy that is set, else to logcat. */
package com.tencent.component.utils;

import android.util.Log;

public class LogUtils {

    /** Receives every log line once set through setProxy. */
    public interface LogProxy {
        void println(int level, String tag, String message);

        void flush();
    }

    private static volatile LogProxy sProxy;

    protected LogUtils() {
    }

    public static void setProxy(LogProxy proxy) {
        sProxy = proxy;
    }

    public static void flush() {
        LogProxy proxy = sProxy;
        if (proxy != null) {
            proxy.flush();
        }
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        println(Log.VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        println(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        println(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        println(Log.WARN, tag, null, tr);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    private static void println(int level, String tag, String msg, Throwable tr) {
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text.isEmpty() ? Log.getStackTraceString(tr) : text + '\n' + Log.getStackTraceString(tr);
        }
        LogProxy proxy = sProxy;
        if (proxy != null) {
            proxy.println(level, tag, text);
        } else {
            Log.println(level, tag, text);
        }
    }
}
