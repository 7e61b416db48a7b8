/*
 * After a successful save, this shows the new name in the room-name view and also stores it in the
 * shared roomName value.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.helper.roomName

internal class RoomNameSaved(
    private val controller: MemberController,
    private val name: String,
) : (EmptyBean?) -> Unit {
    override fun invoke(t: EmptyBean?) {
        controller.mBinding.roomNameTv.text = name
        roomName = name
    }
}
