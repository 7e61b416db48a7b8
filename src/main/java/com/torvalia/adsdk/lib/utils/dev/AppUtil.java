/*
 * Each getter fetches the SDK's context from PtgAdSdk on every call and turns a missing context or
 * a package-manager exception into an empty string. Both version getters share packageInfo, which
 * looks up the host's own package with flags 0.
 */
package com.torvalia.adsdk.lib.utils.dev;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.torvalia.adsdk.lib.PtgAdSdk;

/**
 * The host app's package name, label and version, read from the package manager; "" while the SDK
 * has no context or the lookup fails.
 */
public class AppUtil {

    public static String getPackageName() {
        Context context = PtgAdSdk.getContext();
        // No try is needed here, because the name comes from the context itself without a
        // package-manager lookup.
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName() {
        Context context = PtgAdSdk.getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // The int code becomes text, so 42 gives "42"; only a missing PackageInfo gives "".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo() {
        Context context = PtgAdSdk.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
