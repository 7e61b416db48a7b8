/*
 * Stateless singleton callback that starts the mixed playlist on the shared controller and logs
 * nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselController

/**
 * 文件说明：启动混合轮播的回调。
 */
internal object ResetCarouselLambda : () -> Unit {
    override fun invoke() {
        CloudCarouselController.instance.startMixedPlaylist()
    }
}
