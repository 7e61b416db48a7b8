/*
 * Handles the reply to an accept-join request: failure is only logged, while success is logged and
 * hands the activity to DiscussTools.INSTANCE.switchToMeeting with the "addMember" reason.
 */
package com.hpplay.waterrabbit.control

import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.HttpCallBack

private class AcceptJoinCallback(private val activity: FragmentActivity?) : HttpCallBack<EmptyBean>() {
    override fun onFailure(code: Int, msg: String?) {
       LePlayLog.i("MeetingController_App", "同意加入失败")
    }

    override fun onSuccess(result: EmptyBean?) {
        LePlayLog.i("MeetingController_App", "同意加入成功")
        // With a null activity, success only logs.
        activity?.also {
            DiscussTools.INSTANCE.switchToMeeting(it, "addMember")
        }
    }

}
