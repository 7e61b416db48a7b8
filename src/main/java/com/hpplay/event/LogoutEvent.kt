package com.hpplay.event

/**
 *  操作账号登出事件
 *  1. 登入其他手机强制下线
 *  2. 账号到期强制下线
 *  type 操作类型
 *  msg 提示信息
 */
class LogoutEvent(var type: Int = ACTION_LOGIN_PREEMPT, var msg: String = "") {
    /**
     * With no arguments, type is ACTION_LOGIN_PREEMPT and msg is an empty string.
     */
    companion object {
        const val ACTION_LOGIN_PREEMPT = 1
        const val ACTION_TOKEN_EXPIRED = 2
    }
}
