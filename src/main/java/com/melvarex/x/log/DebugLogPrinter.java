package com.melvarex.x.log;

import android.util.Log;

/** Prints the collector's log lines to the Android log. */
public class DebugLogPrinter implements SWLog.Printer {
    @Override
    public void print(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
    }
}
