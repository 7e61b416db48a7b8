/*
 * Click handler that logs a "bar_toggle" full-screen event from "min" to "open", then passes false
 * to setBarVisible with the shared visibility state.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal class BarToggleAction(
    private val barVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction("bar_toggle", mapOf("from" to "min", "to" to "open"))
        setBarVisible(barVisible, false)
    }
}
