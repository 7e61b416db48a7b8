/*
 * Wraps an action in a meeting check. The meeting bridge hands over a cast action, and
 * handleMeetingConflict decides whether it conflicts with the meeting. The action runs only when
 * there is no conflict; otherwise the app cast picker is reset.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu

private class ProceedGuard(
    private val castActionState: MutableState<MeetingBridge.CastAction?>,
    private val textState: MutableState<String>
) : (() -> Unit) -> Unit {
    override fun invoke(proceed: () -> Unit) {
        MeetingBridge.guardMeeting { castAction ->
            val meetingConflict = handleMeetingConflict(
                actionState = castActionState,
                textState = textState,
                action = castAction,
                message = "当前电视处于会议中，无法\"${HomeFeatureMenu.appCastTitle()}\"\n点击\"加入会议\"可以投其他内容"
            )
            if (!meetingConflict) {
                proceed()
            } else {
                AppCastController.resetPicker()
            }
        }
    }
}
