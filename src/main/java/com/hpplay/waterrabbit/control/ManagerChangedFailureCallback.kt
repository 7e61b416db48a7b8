package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

class ManagerChangedFailureCallback(private val controller: MemberController) : ((errorCode: Int, errorMsg: String?) -> Unit) {
    /**
     * This only logs, and no controller state changes.
     */
    override fun invoke(p1: Int, p2: String?) {
        Logger.i(controller.TAG, "get member fail code:$p1,msg:$p2")
    }
}
