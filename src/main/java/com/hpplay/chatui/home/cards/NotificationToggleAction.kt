/*
 * Reports a notification switch change, then opens notification settings for both true and false.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.MirrorStatsReporter
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

// 通知开关：上报后打开通知设置。
internal class NotificationToggleAction(
    private val fromCard: Boolean,
    private val pageName: String,
    private val moduleName: String,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Card callers use MirrorStatsReporter, and others send a click event with target_enable.
        if (fromCard) {
            MirrorStatsReporter.reportNotificationToggle(enabled)
        } else {
            EventReporter.getInstance().report(
                pageName,
                moduleName,
                "click",
                "toggle_notification",
                mapOf("target_enable" to enabled)
            )
        }
        // No switch state is changed here. The user changes it in the settings screen.
        MirrorPermissions.openNotificationSettings(context)
    }
}
