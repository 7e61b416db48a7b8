/*
 * Shows the click_desk_tip string as a toast, taking both the context and the text from
 * Utils.getContext().
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R

object DeskTipToast : Function0<Unit> {
    override fun invoke() {
        ToastUtils.toastMessage(
            Utils.getContext(),
            Utils.getContext().getString(R.string.click_desk_tip),
            -1
        )
    }
}
