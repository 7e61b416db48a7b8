/*
 * Success callback that ignores its EmptyBean and only logs a quit success line under the
 * fragment's TAG.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean

class MeetingFragmentQuitRoomClosure1x1x1(private val fragment: MeetingFragment) : (EmptyBean) -> Unit {
    override fun invoke(bean: EmptyBean) {
        LePlayLog.i(fragment.TAG, "quit  success")
    }

}
