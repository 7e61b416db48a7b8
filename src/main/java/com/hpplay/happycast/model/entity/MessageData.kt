/*
 * Holds a nullable message list and the unread and read status codes.
 */
package com.hpplay.happycast.model.entity

class MessageData {
    var msgList: List<MessageInfo>? = null

    companion object {
        const val MESSAGE_STATUS_UNREAD = 1
        const val MESSAGE_STATUS_READ = 2
    }
}
