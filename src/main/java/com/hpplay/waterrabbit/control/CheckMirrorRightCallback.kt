/*
 * Handles the HTTP reply of a rights check for resCode. A success passes the item list, which may
 * be null, to CastRightsHelper.handleMultiRightsResult along with resCode and isCloud. Any failure
 * instead calls CastRightsHelper.fallbackLegacy with the same callback.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.http.HttpCallBack

class CheckMirrorRightCallback(
    private val resCode: String,
    private val isCloud: Boolean,
    private val callback: (CastRightsHelper.RightResult) -> Unit,
) : HttpCallBack<List<CastRightsHelper.RightItem>>() {
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.w(
            "MirrorRightsHelper",
            "[RESP] checkRight failed code=$code msg=$msg → fallback legacy checkMirrorRight"
        )
        CastRightsHelper.fallbackLegacy(isCloud, callback)
    }

    override fun onSuccess(result: List<CastRightsHelper.RightItem>?) {
        LePlayLog.i("MirrorRightsHelper", "[RESP] checkRight result=$result")
        CastRightsHelper.handleMultiRightsResult(resCode, result, isCloud, callback)
    }
}
