/*
 * Reports a set_speed click event that carries the chosen speed, then applies that speed through
 * PhotoCastController.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.PhotoCastController

object SpeedChangeHandler : Function1<Float, Unit> {
    override fun invoke(speed: Float) {
        EventReporter.getInstance().report("netdisk_remote", "网盘全屏遥控页", "click", "set_speed", mapOf("speed" to speed),)
        PhotoCastController.setPlaybackSpeed(speed)
    }
}
