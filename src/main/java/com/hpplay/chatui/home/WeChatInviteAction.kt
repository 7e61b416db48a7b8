/*
 * Starts a friend-cast invite on the activity, or shows a toast asking the user to retry later
 * when no activity is available.
 */
package com.hpplay.chatui.home

import androidx.fragment.app.FragmentActivity
import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.common.util.ToastUtils

internal class WeChatInviteAction(
    private val activity: FragmentActivity?,
) : () -> Unit {
    override fun invoke() {
        if (activity != null) {
            FriendCastController.invite(activity)
        } else {
            ToastUtils.toastMessage("暂时无法打开微信邀请，请稍后重试")
        }
    }

}
