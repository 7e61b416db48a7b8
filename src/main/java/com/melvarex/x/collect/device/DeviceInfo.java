package com.melvarex.x.collect.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.melvarex.x.collect.util.CollectUtils;

/**
 * App and device facts for the collector's logs, read from the context that
 * {@link CollectUtils#init(Context)} keeps.
 */
public class DeviceInfo {
    /** Version of this collector SDK. */
    public static final String SDK_VERSION_NAME = "3.0.0";

    public static Context getAppContext() {
        return CollectUtils.getContext();
    }

    /** The app is known to the collector by its package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        return CollectUtils.getVersionName(context);
    }

    public static boolean isRooted() {
        return CollectUtils.isRooted();
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
