package com.hpplay.happycast.share

/**
 * code keeps the server's error code. userMessage is also the exception message. kind sorts the
 * code: 404 is a room that no longer exists.
 */
class RtcRoomApiException(val code: Int, val userMessage: String) : Exception(userMessage) {
    enum class Kind { NOT_FOUND, OTHER }

    val kind: Kind
        get() = if (code == 404) Kind.NOT_FOUND else Kind.OTHER
}
