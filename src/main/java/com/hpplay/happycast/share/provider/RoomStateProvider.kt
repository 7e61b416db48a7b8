/*
 * Answers the share-screen room state query by reading the RoomStateManager singleton, then passes
 * the in-room and creator flags to the callback at once.
 */
package com.hpplay.happycast.share.provider

import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.helper.IShareScreenRoomStateProvider

class RoomStateProvider : IShareScreenRoomStateProvider {
    override fun checkRoomState(callback: (Boolean, Boolean) -> Unit) {
        val isInRoom = RoomStateManager.getInstance().isRoomStateValid()
        val isAdmin = RoomStateManager.getInstance().isCreator()
        callback(isInRoom, isAdmin)
    }
}
