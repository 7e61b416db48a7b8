/*
 * A callback that starts FeedbackActivity with an explicit intent; the held ChatUiActivity is both
 * the context and the caller.
 */
package com.hpplay.chatui.home

import android.content.Intent
import com.hpplay.happycast.activitys.FeedbackActivity

/**
 * 打开意见反馈页。
 */
internal class OpenFeedbackAction(
    private val activity: com.hpplay.chatui.home.ChatUiActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }
}
