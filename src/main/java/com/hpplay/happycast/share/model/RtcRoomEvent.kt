package com.hpplay.happycast.share.model

import com.hpplay.happycast.share.RoomMember

/**
 * Rtc room event
 */
data class RtcRoomEvent(
    // event cmd
    val ev: Int,
    // reason
    val reason: Int,
    // event room code
    val roomCode: String,
    // room info
    val room: RoomInfo? = null,
    // member info
    val member: RoomMember? = null
) {
    /**
     * Values 1-8 go in ev. The 5000-5006 values are named as room-end reasons for the reason
     * field, and sit in their own range so they never overlap event codes.
     */
    companion object {
        //其他成员加入
        const val EVENT_MEMBER_JOIN = 1

        //其他成员离开
        const val EVENT_MEMBER_LEAVE = 2

        //成员信息变动
        const val EVENT_MEMBER_UPDATE = 3

        //房间状态变动
        const val EVENT_ROOM_UPDATE = 4

        //房间结束
        const val EVENT_ROOM_END = 5

        //房间试用时长结束
        const val EVENT_ROOM_TASTE_TIME_OVER = 6

        // 房间权限发生变更
        const val EVENT_ROOM_RIGHTS_CHANGED = 7

        // 可领取免费时长
        const val EVENT_ROOM_GET_FREE_TIME = 8


        /**
         * 房间结束原因 未知
         */
        const val EVENT_ROOM_END_REASON_UNKNOWN = 5000

        /**
         * 房间结束原因 管理员解散
         */
        const val EVENT_ROOM_END_REASON_ADMIN_DISMISS = 5001

        /**
         * 房间结束原因 管理员超时
         */
        const val EVENT_ROOM_END_REASON_ADMIN_TIMEOUT = 5002

        /**
         * 房间结束原因 管理员主动离开
         */
        const val EVENT_ROOM_END_REASON_ADMIN_LEAVE = 5003

        /**
         * 房间结束原因 管理员异常离开
         */
        const val EVENT_ROOM_END_REASON_ADMIN_ABNORMAL_LEAVE = 5004

        /**
         * 房间结束原因 试用时间到
         */
        const val EVENT_ROOM_END_REASON_TASTE_TIME_OVER = 5005

        /**
         * 房间结束原因 风控处理
         */
        const val EVENT_ROOM_END_REASON_RISK_CONTROL = 5006
    }
}
