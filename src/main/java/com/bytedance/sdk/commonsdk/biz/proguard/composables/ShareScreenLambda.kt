/*
 * Starts a friend screen share: it creates a function session id, then hands the current
 * foreground activity to FriendCastController. If there is no such activity, or it is finishing,
 * it only logs a warning.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.generateFunctionSessionId

internal object ShareScreenLambda : () -> Unit {

    override fun invoke() {
        // The session id is created even when no activity is found.
        generateFunctionSessionId("share_screen_friend")
        val activity = ActivityLifecycle.getInstance().currentActivity
        if (activity == null || activity.isFinishing) {
            LePlayLog.w("LegacyDiscovery", "startShareScreen: no foreground activity")
        } else {
            LePlayLog.i("LegacyDiscovery", "startShareScreen -> FriendCastCard")
            FriendCastController.start(activity)
        }
    }
}
