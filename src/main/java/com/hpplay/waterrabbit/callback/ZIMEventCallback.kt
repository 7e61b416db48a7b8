/*
 * Turns ZEGO IM room and peer messages into ReceiveMeetingMsgBean lists and passes each batch to
 * the meeting callback. Each message body is read as JSON: its URL-encoded "msg" field is decoded
 * into a JSON object, and cmdType and msgType are read from it. A message with msgType 2 is
 * targeted and is kept only when the local uid appears in its targetUserList. Other messages are
 * tagged 0 for room and 2 for peer.
 */
package com.hpplay.waterrabbit.callback

import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.common.mpi.im.IZegoIMMessageListener
import com.hpplay.sdk.source.common.mpi.im.ZegoIMMessage
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.Logger
import java.net.URLDecoder
import org.json.JSONObject

class ZIMEventCallback(meetingEventCallback: MeetingEventCallback) : IZegoIMMessageListener {
    var TAG: String = "ZIMEventCallback"
    /**
     * Gets one receiveMeetingMsg call per incoming batch, so it may also get an empty list.
     */
    var mMeetingEventCallback: MeetingEventCallback? = meetingEventCallback
    override fun onReceiveRoomMessage(p0: ArrayList<ZegoIMMessage>?, roomID: String?) {
        // Room messages are converted with type 0, which becomes msgType for messages that are not
        // targeted.
        msgConvert(p0, 0)
        p0?.forEach {
            Logger.i(TAG, "onReceiveRoomMessage+++++++" + it.message + " " + it.userID)
        }
    }

    override fun onReceivePeerMessage(p0: ArrayList<ZegoIMMessage>?, peerID: String?) {
        p0?.forEach {
            Logger.i(TAG, "onReceivePeerMessage+++++++" + it.message + " " + it.userID)
        }
        msgConvert(p0, 2)
    }

    /**
     * Always ends in a receiveMeetingMsg call: a null input or a batch where every message is
     * filtered out still sends an empty list.
     */
    private fun msgConvert(msgList: ArrayList<ZegoIMMessage>?, type: Int) {
        val msgListNew = ArrayList<ReceiveMeetingMsgBean>()
        msgList?.forEach {
            val newBean = ReceiveMeetingMsgBean()
            newBean.meetingMsgBean = MeetingMsgBean()
            newBean.userInfoBean = UserInfoBean()
            newBean.sendTime = it.timestamp
            newBean.messageID = it.messageID.toString()
            // This defaults to the sender, and a 90001 command replaces it below.
            newBean.userInfoBean.userID = it.userID
            var isTargetMsg = false
            var targetUserList = ArrayList<String>()
            try {
                // If the body is not valid JSON, the outer catch logs it and the bean is still
                // delivered with only sender, time and id filled in.
                val msgJson = JSONObject(it.message)
                val msgKey = msgJson.optString("msg")
                if (!TextUtils.isEmpty(msgKey)) {
                    // The field holds URL-encoded JSON text, so "%7B%7D" decodes to "{}" before it
                    // is parsed.
                    val msgDes = URLDecoder.decode(msgKey, "UTF-8")
                    newBean.meetingMsgBean.msg = JSONObject(msgDes)
                }
                // optInt gives 0 when cmdType is absent.
                newBean.meetingMsgBean.cmdType = msgJson.optInt("cmdType")
                //90001 消息的 msg 内嵌 JSON，userID 取自其中
                if(newBean.meetingMsgBean.cmdType == 90001){
                    val userJson = newBean.meetingMsgBean.msg
                    Logger.i(TAG,"msgJson=" + newBean.meetingMsgBean.msg)
                    newBean.userInfoBean.userID = userJson.optString("userID")
                }
                val msgType = msgJson.optInt("msgType")
                if (msgType == 2) {
                    isTargetMsg = true
                    try {
                        // A missing array makes the length call throw. The inner catch keeps
                        // isTargetMsg true with an empty list, so the message is dropped.
                        val targetUserListBean = msgJson.optJSONArray("targetUserList")
                        if (targetUserListBean.length() > 0) {
                            for (i in 0 until targetUserListBean.length()) {
                                val item = targetUserListBean[i] as JSONObject
                                val userInfoBean = UserInfoBean().apply {
                                    userID = item.optString("userID")
                                }
                                targetUserList.add(userInfoBean.userID)
                            }
                        }
                    } catch (e: Exception) {
                        LePlayLog.w(TAG, e)
                    }
                }
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
                // A parse failure makes the message non-targeted, so it is delivered and not
                // filtered.
                isTargetMsg = false
            }
            if (isTargetMsg) {
                // A targeted message is kept only if this device's uid is in the list, and it is
                // tagged 2 even when it came from a room.
                if (targetUserList.contains(getUid())) {
                    Logger.i(TAG, "msgConvert,receive custom msg")
                    newBean.msgType = 2
                    msgListNew.add(newBean)
                }
            } else {
                // Type is 0 for room messages and 2 for peer messages.
                newBean.msgType = type
                msgListNew.add(newBean)
            }
        }
        mMeetingEventCallback?.receiveMeetingMsg(msgListNew)
    }
}
