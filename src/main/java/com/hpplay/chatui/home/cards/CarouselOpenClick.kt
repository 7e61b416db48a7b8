/*
 * Sends a click event that carries the total count, then calls the open callback, which runs only
 * if reporting returns normally.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/**
 * 打开云端轮播：上报埋点（含总数）后执行回调。
 */
private fun CarouselOpenClick(total: Int, onOpenCarousel: () -> Unit) {
    EventReporter.getInstance().report(
        featureType = "album_cast",
        featureName = "投相册控制卡",
        eventType = "click",
        eventDesc = "cloud_carousel_open",
        extra = mapOf("total_count" to total),
    )
    onOpenCarousel()
}
