package com.hpplay.waterrabbit.event

/**
 * A forced-logout event that defaults to login preemption with an empty message.
 */
class LogoutEvent(
    var type: Int = ACTION_LOGIN_PREEMPT,       //强制下线的事件类型
    var msg: String = "",
) {
    companion object {
        const val ACTION_LOGIN_PREEMPT = 1  //用户 登陆抢占
    }
}
