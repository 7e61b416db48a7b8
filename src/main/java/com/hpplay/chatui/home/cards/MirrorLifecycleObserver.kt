/*
 * A lifecycle observer that re-reads the notification permission and the overlay permission into
 * two Compose state holders each time the owner resumes.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions

/**
 * 投屏卡回到前台(ON_RESUME)时,重新读取通知 / 悬浮窗授权状态。
 */
internal class MirrorLifecycleObserver(
    private val context: Context,
    private val notificationEnabled: MutableState<Boolean>,
    private val floatBallEnabled: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME acts. An owner that is already resumed when the observer is added still
        // delivers this event, so the values are also read once at registration.
        if (event == Lifecycle.Event.ON_RESUME) {
            // Each permission is queried fresh and then written through its own state helper.
            notificationEnabled.writeNotificationEnabled(MirrorPermissions.areNotificationsEnabled2(context))
            floatBallEnabled.writeFloatBallEnabled(MirrorPermissions.canDrawOverlays(context))
        }
    }
}
