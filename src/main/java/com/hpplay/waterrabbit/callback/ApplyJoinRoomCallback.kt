package com.hpplay.waterrabbit.callback

import com.hpplay.waterrabbit.bean.ApplyAddBean
import com.hpplay.waterrabbit.bean.ApplyJoinRoomBean
import com.hpplay.waterrabbit.http.HttpCallBack

/**
 * Answer to a request to join a room: onApply when the request went to the host, rejected or
 * noPermission when the room refuses it (codes REJECT_JOIN and NO_PERMISSION_JOIN), onApplying
 * for any other refusal, such as a request still waiting.
 */
abstract class ApplyJoinRoomCallback : HttpCallBack<ApplyAddBean>() {

    companion object {
        /** The same codes as MeetingController.REJECT_JOIN and NO_PERMISSION_JOIN. */
        const val NO_PERMISSION_JOIN = 3
        const val REJECT_JOIN = 4
    }

    abstract fun onApplying(applyJoinRoomBean: ApplyJoinRoomBean?)

    abstract fun onApply(applyAddBean: ApplyAddBean?)

    abstract fun rejected()

    abstract fun noPermission()

    override fun onSuccess(result: ApplyAddBean?) {
        onApply(result)
    }

    override fun onFailure(code: Int, msg: String?) {
        when (code) {
            REJECT_JOIN -> rejected()
            NO_PERMISSION_JOIN -> noPermission()
            else -> onApplying(ApplyJoinRoomBean(code, msg))
        }
    }
}
