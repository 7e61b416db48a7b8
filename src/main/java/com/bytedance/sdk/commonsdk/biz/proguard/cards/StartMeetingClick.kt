/*
 * Click handler that reports a "start_meeting" click, then emits the same "meeting:create" event
 * that CreateMeetingClick sends without reporting.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

class StartMeetingClick(private val onEvent: (UiEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        MeetingCardReporter.reportClick("start_meeting", "default", "")
        onEvent(UiEvent.UserTappedOption("meeting:create"))
    }
}
