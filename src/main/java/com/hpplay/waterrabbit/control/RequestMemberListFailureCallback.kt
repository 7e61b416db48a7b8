/*
 * Failure handler for the member-list request: it marks the fetch as finished, as the success path
 * does, then logs the error code and message.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

class RequestMemberListFailureCallback(private val controller: MemberController) : ((errorCode: Int, errorMsg: String?) -> Unit) {
    override fun invoke(p1: Int, p2: String?) {
        controller.isGetMemberListOver = true
        Logger.i(controller.TAG, "get member fail code:$p1,msg:$p2")
    }
}
