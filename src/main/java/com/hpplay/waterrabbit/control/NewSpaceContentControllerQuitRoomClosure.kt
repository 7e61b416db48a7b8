/*
 * Configures a TKState.HandleCallback for quitting a room by registering success and failure
 * handlers that only log under a fixed tag. Being a stateless singleton, one instance can serve
 * every quit call.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.TKState

internal object NewSpaceContentControllerQuitRoomClosure : Function1<TKState.HandleCallback<EmptyBean>, Unit> {
    override fun invoke(callback: TKState.HandleCallback<EmptyBean>) {
        callback.apply {
            onSuccess {
                LePlayLog.i("NewSpaceContentController", "quit  success")
            }
            onFailure { code, msg ->
                LePlayLog.i("NewSpaceContentController", "quit  onFailure code:$code,msg:$msg")
            }
        }
    }
}
