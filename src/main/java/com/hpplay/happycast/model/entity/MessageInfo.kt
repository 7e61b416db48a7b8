/*
 * Mutable holder for one message's text, image, event and status fields.
 */
package com.hpplay.happycast.model.entity

class MessageInfo {
    var msgId = 0
    var title: String? = null
    var content: String? = null
    var iconUrl: String? = null
    var imageUrl: String? = null
    var imageHeight = 0
    var imageWidth = 0
    var eventType: String? = null
    var eventBody: String? = null
    /**
     * Defaults to 0, which matches neither MessageData status code.
     */
    var messageStatus = 0
    var createTime: String? = null
    var readTime: String? = null

}
