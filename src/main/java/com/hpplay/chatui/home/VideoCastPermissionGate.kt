/*
 * Gates a video cast behind the meeting check. Each call wraps the given proceed action in a
 * MeetingConflictCheck that shares the dialog action and text states. It then passes that check as
 * the callback to MeetingBridge.guardAgainstMeeting.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

internal class VideoCastPermissionGate(
    private val actionState: MutableState<MeetingBridge.CastAction?>,
    private val textState: MutableState<String>
) : (() -> Unit) -> Unit {
    override fun invoke(proceed: () -> Unit) {
        MeetingBridge.guardAgainstMeeting(
            callback = MeetingConflictCheck(
                proceed,
                actionState,
                textState
            )
        )
    }
}
