/*
 * Reports page-view and click events for the meeting_room page through EventReporter, adding the
 * current meeting number to each event's properties.
 */
package com.hpplay.waterrabbit.helper

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

object MeetingRoomTrack {
    private const val PAGE = "meeting_room"
    private const val TITLE = "会议全屏"

    private fun props(extra: Map<String, Any?>): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["meeting_no"] = getMeetingId()
        // Extras are added after meeting_no, so an extra "meeting_no" key overrides it.
        map.putAll(extra)
        return map
    }

    fun view() {
        EventReporter.getInstance().report(PAGE, TITLE, "page_view", "view", props(emptyMap()))
    }

    fun click(
        action: String,
        extra: Map<String, Any?> = emptyMap()
    ) {
        EventReporter.getInstance()
            .report(PAGE, TITLE, "click", action, props(extra))
    }
}
