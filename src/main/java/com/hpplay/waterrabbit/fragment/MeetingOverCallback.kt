/*
 * Attaches log-only handlers to the stop-meeting result. Success ignores the returned bean, and
 * failure logs the code and message. No state or UI changes either way.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.vm.TKState

class MeetingOverCallback : Function1<TKState.HandleCallback<EmptyBean>, Unit> {
    override fun invoke(callback: TKState.HandleCallback<EmptyBean>) {
        callback.onSuccess { bean: EmptyBean? ->
            Logger.i("DeskFragment", "stop Meeting success")
        }
        callback.onFailure { code: Int, msg: String? ->
            Logger.i("DeskFragment", "stop Meeting onFailure code:$code,msg:$msg")
        }
    }
}
