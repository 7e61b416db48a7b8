/*
 * Failure callback for loading the list: it only logs the code and message, with no toast, so the
 * current views stay unchanged.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog

internal class CultureWallActivityRefreshDataClosure1x2(private val activity: CultureWallActivity) :
    Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i(activity.TAG, "createCultureWell onFailure code:$code,msg:$msg")
    }
}
