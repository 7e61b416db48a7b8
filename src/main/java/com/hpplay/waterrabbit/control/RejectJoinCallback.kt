/*
 * Handles the reply to a reject-join request; success and failure each only write a log line, and
 * the error code and message go unused.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.HttpCallBack

private class RejectJoinCallback : HttpCallBack<EmptyBean>() {
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("MeetingController_App", "拒绝加入失败")
    }

    override fun onSuccess(result: EmptyBean?) {
        LePlayLog.i("MeetingController_App", "拒绝加入成功")
    }

}
