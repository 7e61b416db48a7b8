/* Stand-in for the Tencent Bugly crash-report SDK (not the vendor's code): records nothing, never throws. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setAppVersion(Context context, String version) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void setUserId(String userId) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
