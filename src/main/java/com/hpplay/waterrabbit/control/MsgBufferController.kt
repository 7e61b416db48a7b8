/*
 * Buffers outgoing meeting messages in a list guarded by bufferLock until they can go to
 * RoomMsgController. add sends a message at once when cloudStartFlag is set and buffers it
 * otherwise; when spaceType is 4 and a meeting switch is in progress, it buffers first. The buffer
 * flushes when canSend turns true after register, or when a message is buffered while canSend and
 * cloudStartFlag both hold. sendSwitchMeetingBufferMsg drains the buffer after a switch.
 */
package com.hpplay.waterrabbit.control

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.waterrabbit.callback.MsgBufferCallback
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.imIsConnected
import com.hpplay.waterrabbit.utils.Logger

/**
 * 会议消息buffer
 */
class MsgBufferController {
    companion object {
        private var instance:MsgBufferController? = null
        //切换会议消息buffer状态，空闲状态
        const val SWITCH_MEETING_STATE_NONE = 0
        //开始切换会议状态
        const val SWITCH_MEETING_STATE_START = 1
        //结束切换会议状态
        const val SWITCH_MEETING_STATE_END = 2
        const val TAG = "MsgBufferController"
        private fun getInstance():MsgBufferController{
            if (instance==null){
                instance = MsgBufferController()
            }
            return instance!!
        }

        /**
         * The lock is on this accessor, not on getInstance, so calls through get create one
         * instance.
         */
        @Synchronized
        fun get():MsgBufferController{
            return getInstance()
        }
    }

    /**
     * Starts false. It is written with postValue, so observers see a change later, on the main
     * thread.
     */
    private val canSend = MutableLiveData<Boolean>(false)
    private val bufferLock = Any()
    /**
     * Read and changed only inside bufferLock. Equal messages are stored once.
     */
    private var msgList = mutableListOf<SendMeetingMsgBean>()
    @Volatile
    private var switchMeetingState = SWITCH_MEETING_STATE_NONE

    /**
     * Returns true only for spaceType 4 in the START state. The message is stored without a flush,
     * so nothing goes out during the switch.
     */
    private fun checkSwitchMeetingAddBufferMsgBefore(msg:SendMeetingMsgBean):Boolean{
        if (MeetingController.mInstance.spaceType == 4){
            LePlayLog.i(TAG,"checkSwitchMeetingAddBufferMsgBefore:$switchMeetingState")
            if (switchMeetingState == SWITCH_MEETING_STATE_START){
                Logger.i(TAG,"checkSwitchMeetingAddBufferMsgBefore:$msg")
                addBufferMsg(msg, false)
                return true
            }
        }
        return false
    }

    private fun clean(){
        synchronized(bufferLock){
            msgList.clear()
        }
    }

    //切换会议结束
    private fun endSwitchMeeting(value: Boolean) {
        Logger.i(TAG,"setCanSwitchMeeting,$value")
        // Only START diverts messages in add, so with END or NONE add sends or buffers as usual.
        if (value) switchMeetingState = SWITCH_MEETING_STATE_END
        else switchMeetingState = SWITCH_MEETING_STATE_NONE
    }

    private fun flushBuffer() {
        synchronized(bufferLock){
            if (msgList.isNotEmpty()){
                // A failed send is put back with flushIfReady false, so a failure cannot start
                // another flush.
                RoomMsgController.get().setMsgBufferCallback(object : MsgBufferCallback {
                    override fun onFailure(msg: SendMeetingMsgBean, code: Int) {
                        LePlayLog.online(TAG, "meeting_event:" + msg + " send fail.. " + code)
                        addBufferMsg(msg, false)
                    }

                    override fun onSuccess(msg: SendMeetingMsgBean) {
                        LePlayLog.online(TAG, "meeting_event:$msg send success")
                    }
                })
                // Walking the indices from the end lets each item be removed without shifting the
                // ones still to visit. With three items it sends index 2, then 1, then 0, newest
                // first. remove re-enters bufferLock, which JVM monitors allow.
                for (i in msgList.indices.reversed()) {
                    val item = msgList[i]
                    Logger.i(TAG, "start send buffer...$item")
                    RoomMsgController.get().sendMsg(item)
                    remove(item)
                }
            }else{
                Logger.i(TAG, "buffer msg is empty...")
            }
        }

    }

    fun add(msg: SendMeetingMsgBean) {
        //切换会议时的消息先放入缓存
        if (checkSwitchMeetingAddBufferMsgBefore(msg)){
            LePlayLog.online(TAG,"add buffer from checkSwitchMeetingAddBufferMsgBefore")
            return
        }
        //云端已启动时直接发送，不需要走缓存
        val cloudStartFlag = MeetingController.mInstance.cloudStartFlag
        LePlayLog.online(TAG, "meeting_event:add im is connected:$imIsConnected, cloud is start:$cloudStartFlag")
        if (cloudStartFlag) {
            LePlayLog.online(TAG, "meeting_event:not need add buffer,just send msg:$msg")
            RoomMsgController.get().sendMsg(msg)
            // Messages with cmdType 4 also go to LelinkHelper as a string, or as null when msg is
            // null.
            if (4 == msg.meetingMsgBean.cmdType) {
                LelinkHelper.instance.sendMsgToCloudDesk(msg.meetingMsgBean.msg?.toString())
            }
        } else {
            addBufferMsg(msg)
        }
    }

    /**
     * Java callers get a one-argument form that flushes when ready.
     */
    @JvmOverloads
    fun addBufferMsg(msg: SendMeetingMsgBean, flushIfReady: Boolean = true) {
        synchronized(bufferLock){
            if (!msgList.contains(msg)){
                Logger.i(TAG, "add buffer msg:$msg")
                msgList.add(msg)
            }
        }

        if (flushIfReady) {
            // A flush needs canSend true and cloudStartFlag set. A null canSend value counts as
            // not ready.
            if (canSend.value == true && MeetingController.mInstance.cloudStartFlag){
                flushBuffer()
            }
        }
    }

    fun register(mActivity: FragmentActivity) {
        Logger.i(TAG,"register")
        // The observer follows the activity lifecycle and gets the current value when it becomes
        // active, so if canSend is already true the buffer flushes right after registering.
        canSend.observe(mActivity){
            if (it) flushBuffer()
        }
    }

    fun remove( msg: SendMeetingMsgBean) {
        synchronized(bufferLock){
            if (msgList.contains(msg)){
                msgList.remove(msg)
            }
        }
    }

    fun sendBufferMsg() {
        synchronized(bufferLock) {
            if(msgList.isNotEmpty()){
                LePlayLog.online(TAG, "meeting_event:send buffer msg:" + msgList.size)
                // Unlike flushBuffer, this sends in insertion order, sets no callback and empties
                // the list afterwards. clean re-enters bufferLock.
                for (msg in msgList) {
                    RoomMsgController.get().sendMsg(msg)
                }
                clean()
            }else{
                Logger.i(TAG, "buffer msg is empty")
            }
        }
    }

    fun sendSwitchMeetingBufferMsg() {
        LePlayLog.i(TAG,"send switch meeting buffer msg")
        // The state is END while the buffer drains, then goes back to NONE.
        endSwitchMeeting(true)
        sendBufferMsg()
        endSwitchMeeting(false)
    }

    fun setCanSend(value: Boolean) {
        Logger.i(TAG, "setCanSend,$value")
        canSend.postValue(value)
    }

    fun startSwitchMeeting(){
        Logger.i(TAG,"startSwitchMeeting")
        switchMeetingState = SWITCH_MEETING_STATE_START
    }

    fun unRegister() {
        Logger.i(TAG,"unRegister")
        clean()
        setCanSend(false)
        RoomMsgController.get().setMsgBufferCallback(null)
        endSwitchMeeting(false)
    }
}
