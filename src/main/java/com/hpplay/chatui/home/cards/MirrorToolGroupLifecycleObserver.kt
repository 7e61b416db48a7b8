/*
 * On each ON_RESUME, re-reads notification and overlay permission status and writes both into
 * Compose states. This lets the UI pick up changes made in system settings while the screen was
 * away.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions

// 回到前台时重新读取通知与悬浮窗权限状态。
internal class MirrorToolGroupLifecycleObserver(
    private val context: Context,
    private val modeMenuFlag: MutableState<Boolean>,
    private val switchBusyFlag: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // All other lifecycle events are ignored.
        if (event != Lifecycle.Event.ON_RESUME) {
            return
        }
        // The notification result goes to modeMenuFlag and the overlay result goes to
        // switchBusyFlag.
        setModeMenuFlag(
            modeMenuFlag,
            MirrorPermissions.areNotificationsEnabled2(context)
        )
        setSwitchBusy(
            switchBusyFlag,
            MirrorPermissions.canDrawOverlays(context)
        )
    }
}
