/*
 * When a room-name save fails, this toasts the given message and ignores the code.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils

internal object RoomNameSaveFailed : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        ToastUtils.toastMessage(message)
    }
}
