/*
 * Connects the success and failure handlers of a member-join state observation to the join-message
 * callback and the logging callback.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.vm.TKState

class MemberJoinedStateCallback(private val memberBean: MemberBean,
                                private val controller: MemberController
) : (observeState: TKState.HandleCallback<MutableList<RoomMemberBean>>) -> Unit {
    override fun invoke(p1: TKState.HandleCallback<MutableList<RoomMemberBean>>) {
        // Both handlers are registered on the same HandleCallback, and the success handler keeps
        // the member and controller it was built with.
        p1.run {
            onSuccess(MemberJoinedCallback(memberBean, controller))
            onFailure(MemberJoinedFailureCallback(controller))
        }
    }
}
