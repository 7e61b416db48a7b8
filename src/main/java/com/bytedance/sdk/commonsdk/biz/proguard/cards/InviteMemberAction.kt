/*
 * Binds one RoomMember to an invite callback, giving a no-argument click handler that passes that
 * same member on each time it is invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.happycast.share.RoomMember

internal class InviteMemberAction(private val onInvite: (RoomMember) -> Unit, private val member: RoomMember) : () -> Unit {
    override fun invoke(): Unit {
        return onInvite(member)
    }
}
