/*
 * Attaches the room-name save handlers to a state callback. On success it runs RoomNameSaved with
 * the name held here. On failure it runs the stateless RoomNameSaveFailed object, which every
 * observer shares.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.TKState

internal class RoomNameStateObserver(
    private val controller: MemberController,
    private val name: String,
) : (TKState.HandleCallback<EmptyBean>) -> Unit {
    override fun invoke(handleCallback: TKState.HandleCallback<EmptyBean>) {
        handleCallback.onSuccess(
            RoomNameSaved(
                controller,
                name,
            ),
        )
        handleCallback.onFailure(
            RoomNameSaveFailed,
        )
    }
}
