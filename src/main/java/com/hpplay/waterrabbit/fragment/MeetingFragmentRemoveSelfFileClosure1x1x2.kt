/*
 * Failure callback that logs the delDeskFle error code and possibly null message under the
 * fragment's TAG.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.logcollector.LePlayLog

class MeetingFragmentRemoveSelfFileClosure1x1x2(private val fragment: MeetingFragment) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i(fragment.TAG, "delDeskFle onFailure code:$code,msg:$msg")
    }

}
