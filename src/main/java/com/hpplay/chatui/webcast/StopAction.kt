/*
 * Stop handler that logs a stop control event and then sets the shared Boolean state to true. This
 * class never sets it back to false.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal class StopAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackCtrlAction("stop")
        state.value = true
    }
}
