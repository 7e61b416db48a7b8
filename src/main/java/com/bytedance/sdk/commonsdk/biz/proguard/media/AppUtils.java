/*
 * Asks PackageManager for the package's info: an answer means installed, NameNotFoundException
 * means not.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Installed apps.
 */
public class AppUtils {

    /** Whether the app with the given package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Null context or empty name returns false without a lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
