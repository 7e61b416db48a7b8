/*
 * Opens the resolution dialog on the held activity; with a null activity, invoking does nothing.
 */
package com.hpplay.chatui.home

import androidx.fragment.app.FragmentActivity
import com.hpplay.chatui.friendcast.FriendCastController

/**
 * 生成好友投屏入口的点击回调：Activity 存在时拉起弹窗。
 */
internal class FriendCastStarter(
    private val activity: FragmentActivity?,
) : () -> Unit {
    override fun invoke() {
        activity?.let { FriendCastController.showResolutionDialog(it) }
    }
}
