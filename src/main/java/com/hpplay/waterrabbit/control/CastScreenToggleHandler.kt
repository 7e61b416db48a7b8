/*
 * Routes an incoming message: a message equal to the localized unsupported text becomes a toast,
 * and anything else, null included, is forwarded as IM message 1006.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.LelinkHelper

internal object CastScreenToggleHandler : Function1<String?, Unit> {
    override fun invoke(msg: String?) {
        // The comparison uses the localized string at call time, so the match follows the current
        // locale.
        if (msg == Utils.getContext().getString(R.string.tv_un_suport_wr)) {
            ToastUtils.toastMessage(R.string.tv_un_suport_wr)
        } else {
            LelinkHelper.getInstance().sendIMMsg(1006, msg)
        }
    }
}
