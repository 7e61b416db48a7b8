package com.hpplay.chatui.home

import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LoadingStateHolder
import com.hpplay.chatui.videocast.VideoCastController

/** Closes the app-cast picker; otherwise suspends a video cast that is in its picker state, or clears the busy state while the cast toggle is on. Returns false when none of these applied. */
internal class CastToggleAction(private val state: State<Boolean>) : () -> Boolean {
    /**
     * Order matters: the app-cast picker is handled first, then a video cast in its picker state,
     * and the toggle's busy state is cleared only when neither applies.
     */
    override operator fun invoke(): Boolean {
        return when (AppCastController.pickerStateFlow.value) {
            is AppCastController.CardsState.Picker -> {
                AppCastController.resetPicker(); true
            }

            AppCastController.CardsState.Empty -> {
                val videoState = VideoCastController.readOnlyStateFlow.value
                // Suspending the video picker returns early, so the busy state is left set in that
                // case.
                if (videoState is VideoCastController.CastState.Picker) { VideoCastController.suspendCast(); true }
                else if (isCastToggleOn(state)) { LoadingStateHolder.clearBusy(); true } else false
            }
        }
    }
}
