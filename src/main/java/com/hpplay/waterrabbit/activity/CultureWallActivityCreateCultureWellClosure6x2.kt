/*
 * Failure callback for creating an entry: it logs the code and message, then shows the server
 * message as a toast, with no reload.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils

internal class CultureWallActivityCreateCultureWellClosure6x2(private val activity: CultureWallActivity) :
    Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i(activity.TAG, "createCultureWell onFailure code:$code,msg:$msg")
        ToastUtils.toastMessage(msg)
    }
}
