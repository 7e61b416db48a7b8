/*
 * Function object that routes a received code: if it matches the tv_un_suport_wr text, it shows
 * that text as a toast; otherwise it sends the code as IM message 1006.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.LelinkHelper

class CastToTvHandler : (String?) -> Unit {
    override fun invoke(code: String?) {
        // The match is against the string resolved from resources, and a null code never matches,
        // so null goes to sendIMMsg.
        if (code == Utils.getContext().getString(R.string.tv_un_suport_wr)) {
            ToastUtils.toastMessage(R.string.tv_un_suport_wr)
        } else {
            LelinkHelper.getInstance().sendIMMsg(1006, code)
        }
    }
}
