/*
 * Failure handler for granting room admin: it shows the error message as a toast.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils

object SetRoomAdminFailureCallback: (Int, String?) -> Unit {
    override fun invoke(p1: Int, p2: String?) {
        ToastUtils.toastMessage(p2)
    }
}
