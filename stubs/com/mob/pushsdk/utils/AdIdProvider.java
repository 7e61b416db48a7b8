/* Stand-in for the MobTech MobPush SDK (not the vendor's code): the app's own package facts and the advertising id; no advertising-id SDK is present, so there is none. */
package com.mob.pushsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCallback;

public class AdIdProvider {
    private static final AdIdProvider INSTANCE = new AdIdProvider();

    public static AdIdProvider getInstance() {
        return INSTANCE;
    }

    /** Whether an advertising-id SDK is present; none is. */
    public static boolean isAvailable() {
        return false;
    }

    public static String getAdId() {
        return null;
    }

    /** Looks up packageName's application info and answers it (null when unknown) to callback. */
    public void getApplicationInfo(String packageName, int flags, MobPushCallback<ApplicationInfo> callback) {
        ApplicationInfo info = null;
        Context context = MobSDK.getContext();
        if (context != null && packageName != null) {
            try {
                info = context.getPackageManager().getApplicationInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
        }
        if (callback != null) {
            callback.onCallback(info);
        }
    }
}
