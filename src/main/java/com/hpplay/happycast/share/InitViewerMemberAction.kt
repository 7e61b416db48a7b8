/*
 * Callback for a room member: passes the room code, a message naming that member as sharing the
 * screen, and false to ReCastManager.startShareScreen.
 */
package com.hpplay.happycast.share

import com.hpplay.common.manager.ReCastManager

class InitViewerMemberAction(
    private val roomCode: String,
) : Function1<RoomMember, Unit> {
    override fun invoke(it: RoomMember) {
        ReCastManager.startShareScreen(roomCode, "${it.username}正在共享屏幕", false)
    }
}
