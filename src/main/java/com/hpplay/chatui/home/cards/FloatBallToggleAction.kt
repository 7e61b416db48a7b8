/*
 * Reports a float-ball switch change, then turns the float ball on or off. When turning it on
 * without overlay permission, it also opens the overlay settings screen.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.MirrorStatsReporter
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.MirrorFloatBallManager

// 浮球开关：上报后切换浮球，开启时缺少悬浮窗权限则跳转设置。
internal class FloatBallToggleAction(
    private val fromCard: Boolean,
    private val pageName: String,
    private val moduleName: String,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Card callers report through MirrorStatsReporter, and all others send a click event
        // carrying target_enable, so each toggle is reported by exactly one path.
        if (fromCard) {
            MirrorStatsReporter.reportFloatBallToggle(enabled)
        } else {
            EventReporter.getInstance().report(
                pageName,
                moduleName,
                "click",
                "toggle_float_ball",
                mapOf("target_enable" to enabled)
            )
        }
        if (enabled) {
            // The ball is enabled even when overlay permission is missing. The settings screen is
            // opened only in that case.
            MirrorFloatBallManager.setFloatBallEnabled(true)
            if (!MirrorPermissions.canDrawOverlays(context)) {
                MirrorPermissions.openOverlaySettings(context)
            }
        } else {
            MirrorFloatBallManager.setFloatBallEnabled(false)
        }
    }
}
