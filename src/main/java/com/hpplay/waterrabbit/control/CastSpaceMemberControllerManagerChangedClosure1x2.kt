/*
 * Failure handler paired with the manager-change request; it logs the code and message and changes
 * no state.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

internal class CastSpaceMemberControllerManagerChangedClosure1x2(private val controller: CastSpaceMemberController) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        Logger.i(controller.TAG, "get member fail code:$code,msg:$msg")
    }

}
