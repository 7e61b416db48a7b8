/*
 * Interval picker callback: logs the chosen seconds and applies them on the shared controller,
 * then sets the passed flag to false.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

/**
 * 文件说明：封装时长选择回调。
 */
internal class SelectionLambda(
    private val state: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        CloudCarouselTrack.instance.trackSetInterval(value)
        CloudCarouselController.instance.setIntervalSeconds(value)
        // The flag is cleared only after the new interval has been applied.
        state.value = false
    }
}
