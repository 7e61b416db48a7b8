/*
 * Stateless singleton callback that calls MeetingBridge.resetToIdle on every invocation.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

object ResetMeetingAction : () -> Unit {
    override fun invoke() {
        MeetingBridge.resetToIdle()
    }
}
