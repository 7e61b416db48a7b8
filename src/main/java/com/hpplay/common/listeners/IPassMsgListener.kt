package com.hpplay.common.listeners

/**
 * Both arguments may arrive null, so an implementation has to cope with a missing action or body.
 */
interface IPassMsgListener {
    /**
     * 透传消息的回调
     * @param action 动作，用来标识当前透传消息
     * @param jsonBody json格式消息体
     */
    fun onPassMsg(action: Int?, jsonBody: String?)
}
