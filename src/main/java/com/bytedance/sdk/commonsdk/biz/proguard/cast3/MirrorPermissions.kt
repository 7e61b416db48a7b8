/*
 * Checks whether the overlay and notification permissions are granted and opens the matching
 * system settings page for this app. Both openers add FLAG_ACTIVITY_NEW_TASK so a non-Activity
 * context can start them. Both wrap startActivity in runCatching, so a missing settings screen
 * fails quietly and callers get no result.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

/** 镜像相关系统权限引导 */
object MirrorPermissions {
    /** 悬浮窗权限是否已授予 */
    fun canDrawOverlays(context: Context): Boolean {
        // Before API 23 the overlay permission is granted at install, so this returns true without
        // asking Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /** 通知是否已启用 */
    fun areNotificationsEnabled2(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /** 打开悬浮窗权限设置页 */
    fun openOverlaySettings(context: Context) {
        // Before API 23 there is no per-app overlay settings page, so this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    /** 打开本 app 的通知设置页 */
    fun openNotificationSettings(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            // On versions below O, the package name and uid go in the literal extras app_package
            // and app_uid rather than in EXTRA_APP_PACKAGE.
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra("app_package", context.packageName)
                .putExtra("app_uid", context.applicationInfo.uid)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
