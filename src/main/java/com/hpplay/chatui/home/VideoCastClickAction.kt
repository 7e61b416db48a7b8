/*
 * All the work happens in the continuation. The held activity is both the argument to
 * launchHomeThen and the context passed to VideoCastController.openRecommend.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

/**
 * 经 [ChatUiActivity.launchHomeThen] 之后打开视频投屏推荐。
 */
internal class VideoCastClickAction(
    private val activity: ChatUiActivity,
) : () -> Unit {
    override fun invoke() {
        ChatUiActivity.launchHomeThen(activity) {
            VideoCastController.openRecommend(activity)
        }
    }
}
