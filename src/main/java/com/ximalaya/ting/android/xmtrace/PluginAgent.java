/*
 * Hands out a process-wide increasing sequence number, starting at 0, under a class-level lock.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;

public class PluginAgent {
    private static long seq = 0;

    public static void initScreenValue(Context context) {
    }

    public static long getSeq() {
        synchronized (PluginAgent.class) {
            return seq++;
        }
    }

}
