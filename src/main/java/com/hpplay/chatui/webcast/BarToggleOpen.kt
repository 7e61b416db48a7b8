/*
 * Records a bar_toggle event from open to min, then passes the shared state with true to
 * setBarOpen.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal class BarToggleOpen(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction(
            "bar_toggle",
            mapOf("from" to "open", "to" to "min")
        )
        WebCastFullscreenComposables.setBarOpen(state, true)
    }
}
