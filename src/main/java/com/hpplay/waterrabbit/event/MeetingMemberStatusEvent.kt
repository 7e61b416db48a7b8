/*
 * Reports whether a share, cast or control activity is in progress, using the eventValue codes
 * below.
 */
package com.hpplay.waterrabbit.event

/**
 * 共享，控制，投屏等事件的状态
 */
class MeetingMemberStatusEvent(
    // 事件
    var eventValue: Int,
    // 是否正在进行
    var isDoing: Boolean
) {
    companion object {
        // 共享事件
        const val SHARE_EVENT = 1

        // 投屏事件
        const val CAST_EVENT = 2

        // 控制事件
        const val CONTROL_EVENT = 3
    }
}
