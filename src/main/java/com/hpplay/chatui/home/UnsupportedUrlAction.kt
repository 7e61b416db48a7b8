/*
 * Handles an unsupported URL in three steps: sets the install tracking source to
 * InstallTrack.urlUnsupported, clears sourceState, then sets flagState to true.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallTrack

internal class UnsupportedUrlAction(
    private val sourceState: MutableState<String?>,
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        InstallTrack.setSource(InstallTrack.urlUnsupported)
        sourceState.value = null
        flagState.value = true
    }
}
