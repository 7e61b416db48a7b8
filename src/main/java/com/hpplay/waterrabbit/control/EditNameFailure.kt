/*
 * When a member rename fails, this logs the code and message under the controller's tag and shows
 * the message as a toast.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils

internal class EditNameFailure(
    private val controller: MemberController,
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        LePlayLog.i(controller.TAG, "updateRoomMemberInfo fail $code $message")
        ToastUtils.toastMessage(message)
    }
}
