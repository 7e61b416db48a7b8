/*
 * Failure callback for an edit: it logs the code and message, then toasts the server message, and
 * the shown data is not reloaded.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils

internal class CultureWallActivityDoEditClosure1x2(private val activity: CultureWallActivity) :
    Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i(activity.TAG, "doEdit, onFailure code:$code,msg:$msg")
        ToastUtils.toastMessage(msg)
    }
}
