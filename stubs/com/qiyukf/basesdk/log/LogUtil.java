/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): writes to Android's log. */
package com.qiyukf.basesdk.log;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
