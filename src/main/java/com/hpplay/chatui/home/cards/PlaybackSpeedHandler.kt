/*
 * Reports a click event carrying the chosen speed, then applies that speed through
 * PhotoCastController.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.PhotoCastController

internal object PlaybackSpeedHandler : (Float) -> Unit {
    override fun invoke(speed: Float) {
        // The report is sent before the speed is applied, so it goes out even if setPlaybackSpeed
        // then fails.
        EventReporter.getInstance().report("netdisk_card", "网盘小卡", "click", "set_speed", mapOf("speed" to speed))
        PhotoCastController.setPlaybackSpeed(speed)
    }
}
