/*
 * Member-list failure handler; it marks isGetMemberListOver true, as the success path does, then
 * logs the code and message.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

internal class CastSpaceMemberControllerRequestMemberListClosure1x2(private val controller: CastSpaceMemberController) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        controller.isGetMemberListOver = true
        Logger.i(controller.TAG, "get member fail code:$code,msg:$msg")
    }

}
