/*
 * Helps the user exempt the app from battery optimization. isExempt reads the system power
 * whitelist, openSettings launches the general settings screen, and getVendorGuide picks manual
 * steps by device manufacturer. The three calls share no state and can be used in any order.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.hpplay.common.logcollector.LePlayLog

/**
 * 电池管理权限引导：检测是否在系统白名单 + 跳系统设置 + 厂商定制指引文案。
 */
object BatteryPermissionHelper {

    private const val TAG = "BatteryPermission"

    /** 是否已加入电池优化豁免白名单。 */
    fun isExempt(ctx: Context): Boolean {
        val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Checks only this app's own package name, so the result says nothing about other apps.
        return pm.isIgnoringBatteryOptimizations(ctx.packageName)
    }

    /** 打开系统设置页。 */
    fun openSettings(ctx: Context) {
        // runCatching turns a failed launch, such as no activity handling the intent, into a
        // logged warning instead of a crash.
        runCatching {
            // NEW_TASK lets ctx be a non-Activity context. This opens the top-level settings page,
            // not the battery page itself.
            val intent = Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }.onFailure { LePlayLog.w(TAG, "openSettings fail: ${it.message}") }
    }

    /** 当前设备对应的厂商引导文案。 */
    fun getVendorGuide(): String {
        // Lowercased so the substring checks ignore case, e.g. "ABC" becomes "abc".
        val m = Build.MANUFACTURER.lowercase()
        // Branches are tested top to bottom and the first match wins. An unmatched manufacturer
        // gets the generic else text.
        return when {
            m.contains("xiaomi") || m.contains("redmi") || m.contains("poco") ->
                "进入「省电与电池」→「应用配置」\n找到云帆助手，设为「无限制」\n同时在「自启动管理」中开启自启动"
            m.contains("huawei") || m.contains("honor") ->
                "进入「电池」→「应用启动管理」\n找到云帆助手，关闭「自动管理」\n再手动开启「自动运行」和「后台活动」"
            m.contains("oppo") || m.contains("oneplus") || m.contains("realme") ->
                "进入「电池」→「应用耗电管理」\n找到云帆助手\n开启「允许后台运行」"
            m.contains("vivo") || m.contains("iqoo") ->
                "进入「电池」→「后台高耗电」\n找到云帆助手\n开启「允许自启动」和「后台运行」"
            m.contains("samsung") ->
                "进入「电池和设备维护」→「电池」\n→「后台使用限制」\n将云帆助手从受限名单中移除"
            else ->
                "进入「电池」或「省电」设置\n找到云帆助手\n设为「不限制后台运行」"
        }
    }
}
