package com.hpplay.happycast.share

/**
 * code keeps the server's error code. userMessage is also the exception message.
 */
class RtcRoomApiException(val code: Int, val userMessage: String) : Exception(userMessage)
