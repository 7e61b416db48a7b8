/* Stand-in for the Pangle ad SDK's log helper (not the vendor's code): logs to logcat. */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "PangleStandIn";

    public static void printException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
