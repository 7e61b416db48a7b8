/*
 * Clears the selected cast action when a visibility toggle turns off, but only if the selection is
 * still the action this handler was made for.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

private class ToggleResetHandler(
    private val action: MeetingBridge.CastAction,
    private val castActionState: androidx.compose.runtime.MutableState<MeetingBridge.CastAction?>
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        // A newer selection made in the meantime is left alone.
        if (!show && selectedCastAction(castActionState) == action) {
            setSelectedCastAction(castActionState, null)
        }
    }
}
