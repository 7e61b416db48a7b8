/*
 * When invoked, posts a new MeetingJoinedEvent on the default LeboEvent bus; the event carries no
 * data of its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.event.LeboEvent
import com.hpplay.event.MeetingJoinedEvent

internal object PostMeetingJoinedAction : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        LeboEvent.getDefault().post(MeetingJoinedEvent())
    }
}
