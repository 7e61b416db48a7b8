/*
 * Holds a room's name, which stays null when none is supplied.
 */
package com.hpplay.happycast.share.model

data class RoomInfo(
    val roomName: String? = null,
)
