/*
 * HTTP callback for an operation status change that only logs: on failure it logs the code and
 * message, and on success it logs the status passed in at construction.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.HttpCallBack

class ChangeOperCallback(private val status: Int) : HttpCallBack<EmptyBean>() {
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i(TAG, "changeOper,code:$code,msg:$msg")
    }

    override fun onSuccess(result: EmptyBean?) {
        LePlayLog.i(TAG, "changeOper:$status")
    }

    companion object {
        /**
         * The tag is shared with the mic and speaker callbacks so the entries read as one stream.
         */
        private const val TAG = "DiscussTools"
    }
}
