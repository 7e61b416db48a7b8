/*
 * Callback for the meeting guard. Given the reported cast action, it asks handleMeetingConflict
 * whether a meeting blocks video casting. It runs proceed when nothing blocks, and resets the
 * video cast controller to idle when the conflict was handled.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.chatui.videocast.VideoCastController

internal class MeetingConflictCheck(
    private val proceed: () -> Unit,
    private val actionState: MutableState<MeetingBridge.CastAction?>,
    private val textState: MutableState<String>
) : (MeetingBridge.CastAction?) -> Unit {
    override fun invoke(action: MeetingBridge.CastAction?) {
        checkMeetingConflict(action)
    }

    private fun checkMeetingConflict(action: MeetingBridge.CastAction?) {
        // The conflict notice embeds the menu's current video cast title.
        if (!handleMeetingConflict(
                actionState,
                textState,
                action,
                "当前电视处于会议中，无法\"${HomeFeatureMenu.videoCastTitle()}\"\n点击\"加入会议\"可以投其他内容"
            )
        ) {
            proceed()
        } else {
            VideoCastController.setIdle()
        }
    }
}
