package com.torvalia.adsdk.lib.utils.dev;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.torvalia.adsdk.lib.PtgAdSdk;

/**
 * Version codes of the HMS core and of the vendor app store, which ad requests carry; "" when the
 * package is not installed.
 */
public class PhoneUtils {
    private static final String HMS_PACKAGE = "com.huawei.hwid";
    private static final String APP_STORE_PACKAGE = "com.huawei.appmarket";

    public static String directGetHmsVersionCode() {
        return versionCode(HMS_PACKAGE);
    }

    public static String getAppStoreVer() {
        return versionCode(APP_STORE_PACKAGE);
    }

    private static String versionCode(String packageName) {
        Context context = PtgAdSdk.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
