/*
 * Returns true while the meeting state is Active, Launching or Pending. Any other state yields
 * false.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

private object IsVideoCastActive : () -> Boolean {
    override fun invoke(): Boolean {
        val state = MeetingBridge.meetingState.value
        return state is MeetingBridge.MeetingState.Active
            || state is MeetingBridge.MeetingState.Launching
            || state is MeetingBridge.MeetingState.Pending
    }
}
