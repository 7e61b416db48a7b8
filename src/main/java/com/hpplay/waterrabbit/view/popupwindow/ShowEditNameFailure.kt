/*
 * Failure handler for renaming the room: it shows the returned message as a toast and ignores the
 * code.
 */
package com.hpplay.waterrabbit.view.popupwindow

import com.hpplay.common.util.ToastUtils
import kotlin.jvm.functions.Function2

object ShowEditNameFailure : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        ToastUtils.toastMessage(msg)
    }

}
