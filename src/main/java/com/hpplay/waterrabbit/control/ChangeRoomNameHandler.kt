/*
 * Singleton handler that registers empty success and failure blocks on a TKState.HandleCallback,
 * so either outcome of the room name change is ignored.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.TKState

object ChangeRoomNameHandler : (TKState.HandleCallback<EmptyBean>) -> Unit {
    override fun invoke(handler: TKState.HandleCallback<EmptyBean>) {
        handler.onSuccess {

        }
        handler.onFailure { code: Int, msg: String? ->

        }
    }
}
