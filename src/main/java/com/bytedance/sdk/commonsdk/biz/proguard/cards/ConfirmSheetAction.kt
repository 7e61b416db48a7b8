/*
 * A function object for the confirm path: it records a confirmed end, clears the shared visibility
 * flag, stops the carousel controller, and then runs the caller's action last.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

internal class ConfirmSheetAction(private val action: () -> Unit, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        CloudCarouselTrack.instance.trackEndConfirm(true)
        state.setVisible(false)
        // Both parameters are left at their defaults.
        CloudCarouselController.instance.stop()
        // This runs after stop(), so the callback sees the controller already stopped.
        action.invoke()
    }
}
