package com.melvarex.x.collect.util;

import android.util.Log;

import com.melvarex.x.log.SWLog;

/**
 * Creates the printer that is always added: warnings and errors go to the Android log, the
 * verbose lines only through the debug printer.
 */
public class LoggerFactory {
    public static SWLog.Printer create() {
        return new SWLog.Printer() {
            @Override
            public void print(int priority, String tag, String message, Throwable t) {
                if (priority >= Log.WARN) {
                    Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
                }
            }
        };
    }
}
