/*
 * Receives list item clicks from the message screen; the body is empty.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

import com.hpplay.happycast.model.entity.MessageInfo

object MessageInfoLambda {
    fun onMessageClick(messageInfo: MessageInfo, itemCount: Int) {
    }
}
