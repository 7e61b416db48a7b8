/*
 * Watches meeting states and shows the meeting cast hint each time the state changes from anything
 * else into Ended.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import kotlin.jvm.internal.Ref

/**
 * 会议状态采集器。
 * 状态由其他值变为 Ended 时触发一次消息提示。
 */
private class CastingStateCollector(
    private val previousEnded: Ref.BooleanRef
) : kotlinx.coroutines.flow.FlowCollector<MeetingBridge.MeetingState> {
    override suspend fun emit(value: MeetingBridge.MeetingState) {
        val isEnded = value is MeetingBridge.MeetingState.Ended
        if (isEnded && !previousEnded.element) {
            showCastHint("会议")
        }
        // This is stored after the check, so a run of Ended values shows the hint only once.
        previousEnded.element = isEnded
    }
}
