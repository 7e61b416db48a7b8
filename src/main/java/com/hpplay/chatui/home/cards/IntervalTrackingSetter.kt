/*
 * Applies a new slideshow interval in seconds to PhotoCastController, after first reporting an
 * event for album or wallpaper cards.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.PhotoCastController

class IntervalTrackingSetter(
    private val isAlbum: Boolean,
    private val isWallpaper: Boolean
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        if (isAlbum) {
            EventReporter.getInstance().report(
                "album_cast", "投相册控制卡", "click", "set_slideshow",
                mapOf("interval" to seconds)
            )
        } else if (isWallpaper) {
            // Wallpaper events add is_custom, which is true when seconds is not among
            // slideshowPresets().
            EventReporter.getInstance().report(
                "wallpaper_castcard", "投壁纸卡", "click", "set_interval",
                mapOf(
                    "preset_sec" to seconds,
                    "is_custom" to (seconds !in slideshowPresets())
                )
            )
        }
        // Runs after any reporting, whatever the card type, so the interval is still applied when
        // neither flag is set.
        PhotoCastController.setSlideshowInterval(seconds)
    }
}
