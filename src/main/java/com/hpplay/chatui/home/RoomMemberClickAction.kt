/*
 * Stateless handler that kicks the clicked room member through FriendCastController.kickMember.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.happycast.share.RoomMember

internal object RoomMemberClickAction : (RoomMember) -> Unit {
    override fun invoke(member: RoomMember) {
        FriendCastController.kickMember(member)
    }
}
