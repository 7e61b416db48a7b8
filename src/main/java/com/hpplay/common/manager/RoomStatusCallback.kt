/*
 * Result of a room query: liveness plus payload, or a failure code and message.
 */
package com.hpplay.common.manager

/**
 * 房间状态回调
 */
interface RoomStatusCallback {
    fun onRoomStatus(isRoomAlive: Boolean,data: Any?)
    fun onFail(code: Int, msg: String?)
}
