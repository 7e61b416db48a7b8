/*
 * Handles the HTTP reply of a push-rights check. A success goes to
 * CastRightsHelper.handlePushResult. A failure calls the callback directly with RightResult(2, -1,
 * null), a case the log line marks as allowed.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.http.HttpCallBack

class CheckPushRightCallback(
    private val callback: (CastRightsHelper.RightResult) -> Unit,
) : HttpCallBack<CastRightsHelper.PushRightsResponse>() {
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.w(
            "MirrorRightsHelper",
            "[RESP] checkPushRight failed code=$code msg=$msg → 视为有权益放行"
        )
        callback(CastRightsHelper.RightResult(2, -1, null))
    }

    override fun onSuccess(result: CastRightsHelper.PushRightsResponse?) {
        LePlayLog.i("MirrorRightsHelper", "[RESP] checkPushRight result=$result")
        CastRightsHelper.handlePushResult(result, callback)
    }
}
