package com.hpplay.waterrabbit.bean

/**
 * The host's answer to a request to join: the request's session and whether it was let in.
 */
data class HostControlBean(
    var sessionId: String? = null,
    var roomId: String? = null,
    var status: Int = 0
)
