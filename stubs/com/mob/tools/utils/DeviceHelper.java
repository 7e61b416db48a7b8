/* Stand-in for MobTech MobTools (not the vendor's code): facts about the running app, read from the package manager. */
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class DeviceHelper {
    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context;
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null || (instance.context == null && context != null)) {
            instance = new DeviceHelper(context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public int getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppName() {
        if (context == null) {
            return null;
        }
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
