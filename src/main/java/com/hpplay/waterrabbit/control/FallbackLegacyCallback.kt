/*
 * Function object that logs the legacy check's code and remain together with isCloud, then wraps
 * code and remain in a RightResult for the callback.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog

class FallbackLegacyCallback(
    private val isCloud: Boolean,
    private val callback: (CastRightsHelper.RightResult) -> Unit,
) : (Int, Int?) -> Unit {
    override fun invoke(code: Int, remain: Int?) {
        LePlayLog.i("MirrorRightsHelper", "fallbackLegacy isCloud:$isCloud code:$code remain:$remain")
        callback(CastRightsHelper.RightResult(code, remain))
    }
}
