package com.hpplay.waterrabbit.utils

import com.hpplay.common.util.ToastUtils

object ToastUtil {

    /**
     * Shows a short toast; an empty text shows nothing.
     */
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        ToastUtils.toastMessage(msg)
    }
}
