/*
 * Handles the reply to a used-time report. On failure the seconds are added back to
 * CastRightsHelper.pendingMillis as milliseconds with an atomic add, so 3 seconds adds 3000.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.HttpCallBack

class ReportCallback(private val seconds: Int) : HttpCallBack<EmptyBean>() {
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("MirrorRightsHelper", "[RESP] reportDegradeUsedTime fail code=$code msg=$msg")
        CastRightsHelper.pendingMillis.addAndGet(seconds * 1000L)
    }

    override fun onSuccess(result: EmptyBean?) {
        LePlayLog.i("MirrorRightsHelper", "[RESP] reportDegradeUsedTime ok time=$seconds result=$result")
    }
}
