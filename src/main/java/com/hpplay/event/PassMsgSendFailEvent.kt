package com.hpplay.event

/**
 * 发送消息失败
 */
data class PassMsgSendFailEvent(
    val cmd: Int,
    val passType: Int
)
