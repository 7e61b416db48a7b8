/*
 * Callback for the result of sending a meeting message: success, or failure with an error code.
 */
package com.hpplay.waterrabbit.callback

import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean

interface MsgBufferCallback {
    /**
     * 发送成功
     */
    fun onSuccess(msg: SendMeetingMsgBean)

    /**
     * 发送失败
     */
    fun onFailure(msg: SendMeetingMsgBean, code: Int)

}
