/*
 * Logs a failed room file state request, with its code and message, under the controller's tag.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog

class RoomFileStateFailure(private val controller: OperateCloudDeskController) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i(controller.TAG, "getRoomFileState fail $code $msg")
    }

}
