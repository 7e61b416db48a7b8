/*
 * Holds one chat message with its sender details, send timestamp and a flag for whether the local
 * user sent it.
 */
package com.hpplay.waterrabbit.bean

import java.util.Objects

data class ChatMsgBean(
    var msgId: String?,
    var type: Int,
    var msg: String,
    var uid: String?,
    var userId: String?,
    var userName: String?,
    var userIconUrl: String?,
    val timestamp: Long,
    val isMyMessage: Boolean
) {

    /**
     * Leaves out msgId, type and uid, so messages that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChatMsgBean
        return (userId == other.userId
                && userName == other.userName
                && msg == other.msg
                && timestamp == other.timestamp
                && isMyMessage == other.isMyMessage)
    }

    /**
     * Hashes the same five fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(userId, userName, msg, timestamp, isMyMessage)
    }

}
