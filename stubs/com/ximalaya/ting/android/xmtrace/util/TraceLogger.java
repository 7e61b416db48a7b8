/* Stand-in for the Ximalaya trace SDK logger (not the vendor's code): logs nothing. */
package com.ximalaya.ting.android.xmtrace.util;

public class TraceLogger {
    public static void log(String tag, String message) {
    }
}
