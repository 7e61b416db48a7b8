/*
 * Failure handler for removing a member: it only logs the error code and message.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

class KickOutFailureCallback(private val controller: MemberController) : ((errorCode: Int, errorMsg: String?) -> Unit) {
    override fun invoke(p1: Int, p2: String?) {
        Logger.i(controller.TAG, "quit Meeting onFailure code:$p1,msg:$p2")
    }
}
