/*
 * Fullscreen-click callback that reports one analytics event chosen by the card type, then runs
 * onClick.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

class FullscreenClickHandler(
    private val isAlbum: Boolean,
    private val isNetdisk: Boolean,
    private val isWallpaper: Boolean,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Flags are checked in the order album, netdisk, wallpaper, so only the first true one
        // reports. With none set, nothing is reported but onClick still runs.
        if (isAlbum) {
            EventReporter.getInstance().report("album_cast", "投相册控制卡", "click", "fullscreen", null)
        } else if (isNetdisk) {
            EventReporter.getInstance().report("netdisk_card", "网盘小卡", "click", "expand", null)
        } else if (isWallpaper) {
            EventReporter.getInstance().report("wallpaper_castcard", "投壁纸卡", "click", "view_fullscreen", null)
        }
        onClick()
    }
}
