/*
 * Click handler for an active meeting: it reports an "enter_room" click tagged with the meeting
 * id, then asks MeetingBridge to enter the meeting.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge.MeetingState

class EnterRoomClick(
    private val meetingState: MeetingState,
    private val activity: Activity?,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless meetingState is MeetingState.Active, so only create this handler
        // for that state.
        MeetingCardReporter.reportClick(
            "enter_room",
            "in_meeting",
            (meetingState as MeetingState.Active).meetingId,
        )
        // With a null activity the click is still reported but nothing is entered.
        activity?.let { MeetingBridge.enterMeeting(it) }
    }
}
