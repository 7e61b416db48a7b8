package com.hpplay.happycast.share.model

import com.hpplay.happycast.share.RoomMember

/**
 * rtc room cmd
 */
data class RtcRoomCmd(
    // cmd type
    val cmd: Int,
    val roomCode: String,
    // member info
    val member: RoomMember? = null
) {
    /**
     * Values for cmd; only the kick command is defined here.
     */
    companion object{
        // 踢出成员
        const val CMD_MEMBER_KICK = 1
    }
}
