/*
 * Handler that writes each MirrorMode it receives into the held Compose state, so readers of that
 * state recompose.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState
import com.hpplay.chatui.cast.MirrorMode

internal class ModeSyncAction(private val mode: MutableState<MirrorMode>) : (MirrorMode) -> Unit {
    override fun invoke(newMode: MirrorMode) {
        mode.value = newMode
    }
}
