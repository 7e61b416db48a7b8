/*
 * Sends every meeting message through a single RoomMsgSender, created with a new Job on the first
 * send after a cancel. isCancel starts true, so the first sendMsg builds the sender. cancel drops
 * the sender, and the next send makes a fresh one. setMsgBufferCallback reaches only a sender that
 * already exists.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.waterrabbit.callback.MsgBufferCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

/**
 * 会议消息头的发送队列控制
 */
class RoomMsgController {
    var mSender:RoomMsgSender? = null
    var isCancel = AtomicBoolean(true)

    companion object {
        private var instance:RoomMsgController? = null
        private fun getInstance():RoomMsgController{
            if (instance==null){
                instance = RoomMsgController()
            }
            return instance!!
        }
        @Synchronized
        fun get():RoomMsgController {
            return getInstance()
        }
    }

    fun cancel(){
        isCancel.set(true)
        mSender?.cancel()
        mSender = null
    }
    /**
     * Synchronized on this instance, so two sends at once cannot both create a sender.
     */
    @Synchronized
    fun sendMsg(bean: SendMeetingMsgBean) {
        if (isCancel.get()){
            isCancel.set(false)
            mSender = RoomMsgSender(Job())
        }
        mSender?.sendMsg(bean)
    }

    fun setMsgBufferCallback(mMsgBufferCallback: MsgBufferCallback?) {
        mSender?.setMsgBufferCallback(mMsgBufferCallback)
    }
}
