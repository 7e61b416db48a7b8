/*
 * Tells whether a package is installed by asking PackageManager for its PackageInfo, and logs the
 * outcome.
 */
package com.zenbetro.filepicker.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 系统工具类的简单封装
 * 
 */
public class SystemUtil {
    public static boolean appIsExist(Context context, String appPackageName) {
        // A blank or whitespace-only name returns false without any lookup.
        if (!"".equals(appPackageName.trim())) {
            PackageInfo packageInfo = null;
            // NameNotFoundException leaves packageInfo null, which is reported as not installed.
            try {
                packageInfo = context.getPackageManager().getPackageInfo(
                        appPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            String installed = "";
            if (packageInfo == null) {
                installed = "false";
            } else {
                installed = "true";
            }
            Log.i("SystemUtil", appPackageName + " 是否已安装：" + installed);
            return !installed.equals("false");
        }

        return false;
    }

}
