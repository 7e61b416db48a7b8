/*
 * Callback that calls MeetingBridge.createMeetingPlain with the held activity; RestartMeetingClick
 * hands it to requestLoginState.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

class LeaveMeetingAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        MeetingBridge.createMeetingPlain(activity)
    }
}
