/*
 * Event for a join-room application and its outcome. type holds one of the three companion
 * constants. requestTime is nullable and defaults to zero when omitted.
 */
package com.hpplay.event

class ApplyJoinRoomEvent(
    var type: Int,
    var sessionId: String?,
    var roomId: String?,
    var applyUsername: String?,
    var applyTimeOutSeconds: Int,
    var requestTime: Long? = 0L
) {
    /**
     * 处理申请
     */
    companion object {
        /**
         * 申请加入会议
         */
        const val TYPE_APPLY_JOIN_ROOM = 1

        /**
         * 同意加入会议
         */
        const val TYPE_APPROVE_JOIN_ROOM = 2

        /**
         * 拒绝加入会议
         */
        const val TYPE_REFUSE_JOIN_ROOM = 3
    }
}
