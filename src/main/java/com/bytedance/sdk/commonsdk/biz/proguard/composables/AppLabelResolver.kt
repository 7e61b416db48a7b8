/*
 * Looks up the label the device shows for an installed package through the app context's
 * PackageManager, and falls back to 应用 when no package is given or none is found.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.content.pm.PackageManager
import com.hpplay.common.util.Utils

/**
 * 应用包名到手机上显示的应用名；查不到时为“应用”。
 */
object AppLabelResolver {
    private const val FALLBACK = "应用"

    fun labelOf(appId: String?): String {
        if (appId.isNullOrBlank()) return FALLBACK
        return try {
            val pm = Utils.getContext().packageManager
            // ifBlank also covers an installed app whose label is empty; only
            // NameNotFoundException is caught.
            pm.getApplicationLabel(pm.getApplicationInfo(appId, 0)).toString().ifBlank { FALLBACK }
        } catch (e: PackageManager.NameNotFoundException) {
            FALLBACK
        }
    }
}
