/*
 * Wraps a replay callback: reads the current cast source, reports a replay click for album, net
 * disk or wallpaper sources, then calls the callback every time.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.PhotoCastController

internal class ReplayTrackingAction(
    private val onReplay: () -> Unit,
    private val state: State<PhotoCastController.CastState>,
) : () -> Unit {
    override fun invoke() {
        val source = currentCastState(state).source
        val info =
            when {
                source == PhotoCastController.CastSource.ALBUM -> "album_cast" to "投相册控制卡"
                source.isNetDisk() -> "netdisk_card" to "网盘小卡"
                source == PhotoCastController.CastSource.WALLPAPER -> "wallpaper_castcard" to "投壁纸卡"
                else -> null
            }
        if (info != null) {
            EventReporter.getInstance().report(info.first, info.second, "click", "replay", null)
        }
        onReplay()
    }
}
