/*
 * Logs a failed room-info fetch and, only for fetch source 4, resets the shared controller's
 * fetch-in-progress flag so a later fetch can start.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.control.MeetingController

internal class RoomInfoFailureHandler(private val from: Int) : Function2<Int, String?, Unit> {
    public override fun invoke(code: Int, msg: String?) {
        LePlayLog.i("DeskFragment", "getRoomInfo failure=$code,$msg")
        // 拉取失败时清除补查进行中标记
        if (from == 4) {
            MeetingController.mInstance.receiverDegradeFetchStarted = false
        }
    }
}
