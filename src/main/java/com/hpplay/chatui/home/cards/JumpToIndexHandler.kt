/*
 * First reports a jump_to_index click event tagged with video content type, then asks
 * PhotoCastController to jump to the given index.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.PhotoCastController

object JumpToIndexHandler : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        EventReporter.getInstance().report("netdisk_remote", "网盘全屏遥控页", "click", "jump_to_index", mapOf("content_type" to "video"),)
        PhotoCastController.jumpToIndex(index)
    }
}
