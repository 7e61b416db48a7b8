/* Stand-in for the MobTech MobPush SDK (not the vendor's code): debug trace, written to logcat. */
package com.mob.pushsdk.core.log;

import android.util.Log;

public class DebugLogger {
    private static final DebugLogger INSTANCE = new DebugLogger();

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("MobPushDebug", message);
    }
}
