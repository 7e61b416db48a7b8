/*
 * Maps an analytics owner to the tag string reported for a cast, where only APP also depends on
 * singleApp.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.chatui.cast.LelinkMirrorManager

fun getAnalyticsName(owner: LelinkMirrorManager.AnalyticsOwner, singleApp: Boolean): String = when (owner) {
    LelinkMirrorManager.AnalyticsOwner.VIDEO -> "movie_mirror"
    LelinkMirrorManager.AnalyticsOwner.ALBUM -> "album_cast"
    // Example: APP with singleApp true gives hg_mirror_castcard, and with false gives app_mirror.
    LelinkMirrorManager.AnalyticsOwner.APP -> if (singleApp) "hg_mirror_castcard" else "app_mirror"
    LelinkMirrorManager.AnalyticsOwner.SCREEN -> "mirror_castcard"
}
