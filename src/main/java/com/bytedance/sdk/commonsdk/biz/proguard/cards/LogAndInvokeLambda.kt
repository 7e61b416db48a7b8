/*
 * Logs the back-home event, then runs the supplied onBack handler, so the log always comes first.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselTrack

/**
 * 文件说明：记录回首页事件并回调外部处理逻辑。
 */
internal class LogAndInvokeLambda(
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        CloudCarouselTrack.instance.trackBackHome()
        onBack()
    }
}
