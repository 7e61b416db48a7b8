/*
 * Checks whether apps are installed by asking PackageManager for their package info. Two helpers
 * call that check with fixed package names; if it throws, they log a warning and return false.
 */
package com.hpplay.common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.hpplay.common.logcollector.LePlayLog

object MethodUtils {

    private const val TAG = "MethodUtils"

    /**
     * 检测包是否安装
     */
    @JvmStatic
    fun checkInstallByPackageName(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            // Flags of 0 request no extra info; a missing package throws NameNotFoundException,
            // which leaves packageInfo null and yields false.
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
        return packageInfo != null
    }

    /**
     * 是否安装QQ
     */
    @JvmStatic
    fun isQQClientAvailable(context: Context): Boolean {
        try {
            return checkInstallByPackageName(context, "com.tencent.mobileqq")
        } catch (e: Exception) {
            // Any other exception is logged and treated as not installed.
            LePlayLog.w(TAG, e)
        }
        return false
    }

    /**
     * 手机是否安装微信
     */
    @JvmStatic
    fun isWeixinAvilible(context: Context): Boolean {
        try {
            return checkInstallByPackageName(context, "com.tencent.mm")
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        return false
    }
}
