package com.hpplay.waterrabbit.bean

/**
 * A request to join that the host has not answered yet: the server's code and message for it.
 */
data class ApplyJoinRoomBean(
    var code: Int = 0,
    var msg: String? = null
)
