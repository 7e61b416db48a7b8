/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api;

import android.util.Log;

public class Trace {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
