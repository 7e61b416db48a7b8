/*
 * Click handler for an ended meeting. It reports a "restart_meeting" click with the ended
 * meeting's id, then calls requestLoginState with a LeaveMeetingAction for the same activity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge.MeetingState

class RestartMeetingClick(
    private val meetingState: MeetingState,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless meetingState is MeetingState.Ended.
        MeetingCardReporter.reportClick(
            "restart_meeting",
            "ended",
            (meetingState as MeetingState.Ended).meetingId,
        )
        requestLoginState(activity, LeaveMeetingAction(activity))
    }
}
