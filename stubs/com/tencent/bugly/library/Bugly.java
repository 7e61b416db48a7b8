/* Stand-in for the Tencent Bugly SDK (not the vendor's code): records nothing, never throws. */
package com.tencent.bugly.library;

import android.content.Context;

public class Bugly {
    public static boolean init(Context context, BuglyBuilder builder) {
        return false;
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String message, byte[] extraData) {
    }
}
