/*
 * Click handler for an active meeting. It reports a "join_meeting" click with the meeting id, then
 * calls requestLoginState with a CloseFlagAction that wraps the same boolean state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge.MeetingState

class JoinInMeetingClick(
    private val meetingState: MeetingState,
    private val state: MutableState<Boolean>,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless meetingState is MeetingState.Active, so build this handler only
        // for an active meeting.
        MeetingCardReporter.reportClick(
            "join_meeting",
            "in_meeting",
            (meetingState as MeetingState.Active).meetingId,
        )
        requestLoginState(activity, CloseFlagAction(state))
    }
}
