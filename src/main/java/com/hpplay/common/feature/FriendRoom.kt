/*
 * Carries a friend room code as a payload; a blank code throws IllegalArgumentException.
 */
package com.hpplay.common.feature

/**
 * 好友房间。
 */
data class FriendRoom(
	val roomCode: String,
) : FeaturePayload {
	init {
		require(roomCode.isNotBlank()) { "roomCode must not be blank" }
	}
}
