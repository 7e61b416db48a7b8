/* Stand-in for the Tencent MTA statistics SDK (not the vendor's code): records nothing, never throws. */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
    }
}
