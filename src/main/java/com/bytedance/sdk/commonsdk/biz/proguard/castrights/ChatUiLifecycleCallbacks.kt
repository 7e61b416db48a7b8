/*
 * Waits for the first resume of a ChatUiActivity, then pauses the legacy flow through
 * CastRightsController on a later UI post, unless the activity is closing or mirroring has ended
 * by then.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import android.app.Activity
import android.app.Application
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.common.base.DefaultActivityLifecycleCallbacks
import com.hpplay.common.logcollector.LePlayLog

class ChatUiLifecycleCallbacks(private val app: Application) : DefaultActivityLifecycleCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        if (activity !is ChatUiActivity) {
            return
        }
        // Unregistering first makes this one-shot, so later resumes trigger nothing.
        app.unregisterActivityLifecycleCallbacks(this)
        activity.window.decorView.post {
            // State is checked again inside the post because the activity or session may end
            // between resume and the posted run.
            if (activity.isFinishing || activity.isDestroyed || !CastRightsController.mirrorSession.isActive.value) {
                LePlayLog.w("MirrorRightsCtrl", "legacyTimeOver: 首页恢复后镜像已结束，取消暂停和购买弹窗")
            } else {
                CastRightsController.pauseOnLegacyRestore(activity)
            }
        }
    }
}
