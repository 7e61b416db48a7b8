/*
 * Dismiss counterpart of ConfirmSheetAction: it records trackEndConfirm(false) and clears the
 * shared flag, but it neither stops the controller nor runs a callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.CloudCarouselTrack

internal class DismissSheetAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        CloudCarouselTrack.instance.trackEndConfirm(false)
        state.setVisible(false)
    }
}
