/*
 * Thin static wrappers over android.util.Log, one for each level, plus a helper that renders a
 * throwable's stack trace as text for the two-argument w.
 */
package com.hpplay.component.common.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log of the component modules: writes to the Android log under the given tag.
 */
public class CLog {

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null on.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable throwable) {
        // The whole stack trace, causes included, becomes the message; a null throwable logs an
        // empty message.
        Log.w(tag, getExceptionStr(throwable));
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    /**
     * The stack trace of the throwable as text, or "" for null.
     */
    public static String getExceptionStr(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
