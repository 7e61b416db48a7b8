/*
 * Registers log-only success and failure handlers on the callback for quitting a meeting. Neither
 * outcome changes any state, so this stateless object can be reused for every call.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.vm.TKState

internal object CastSpaceFragmentMeetingQuitClosure : Function1<TKState.HandleCallback<EmptyBean>, Unit> {
    override fun invoke(callback: TKState.HandleCallback<EmptyBean>) {
        callback.apply {
            onSuccess {
                Logger.i("CastSpaceFragment", "quit Meeting success")
            }
            onFailure { code, msg ->
                Logger.i("CastSpaceFragment", "quit Meeting onFailure code:$code,msg:$msg")
            }
        }
    }
}
