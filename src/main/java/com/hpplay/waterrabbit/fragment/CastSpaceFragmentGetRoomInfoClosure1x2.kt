/*
 * Failure handler for fetching room info; it only logs the code and message and leaves the UI
 * unchanged.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.logcollector.LePlayLog

internal object CastSpaceFragmentGetRoomInfoClosure1x2 : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i("CastSpaceFragment", "getRoomInfo failure=$code,$msg")
    }
}
