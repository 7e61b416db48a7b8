/*
 * HTTP callback for a mic status change that only logs: on failure it logs the code and message,
 * and on success it logs the isOpen flag given at construction.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.HttpCallBack

class ChangeMicStatusCallback(private val isOpen: Boolean) : HttpCallBack<EmptyBean>() {
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i(TAG, "changeMicStatus,code:$code,msg:$msg")
    }

    override fun onSuccess(result: EmptyBean?) {
        LePlayLog.i(TAG, "changeMicStatus:$isOpen")
    }

    companion object {
        /**
         * This is the same tag the other control callbacks use, so their logs group together.
         */
        private const val TAG = "DiscussTools"
    }
}
