/*
 * Turns IM messages from the SDK into ReceiveMeetingMsgBean objects and hands the whole batch to
 * the meeting callback in one receiveMeetingMsg call. Peer messages enter with type 2 and room
 * messages with type 0. msgConvert then builds either a plain text entry or a parsed command entry
 * for each message. Custom messages aimed at specific users are kept only when the current uid is
 * among the targets.
 */
package com.hpplay.waterrabbit.callback

import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.common.mpi.im.IIMMessageListener
import com.hpplay.sdk.source.common.mpi.im.IMMessage
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.Logger
import java.net.URLDecoder
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * 会议IM消息回调
 */
class IMEventCallback(meetingEventCallback: MeetingEventCallback) : IIMMessageListener {

    var TAG: String = IMEventCallback::class.java.simpleName

    /**
     * Receives each converted batch; set once from the constructor argument.
     */
    var mMeetingEventCallback: MeetingEventCallback? = null

    init {
        mMeetingEventCallback = meetingEventCallback
    }

    /**
     * A null msgList still produces a call with an empty list. type is the msgType given to
     * command messages that are not targeted custom messages.
     */
    private fun msgConvert(msgList: ArrayList<IMMessage>?, type: Int, uid: String?) {
        val receiveMeetingMsgBeanList: MutableList<ReceiveMeetingMsgBean> = ArrayList()
        msgList?.forEach {
            val receiveMeetingMsgBean = ReceiveMeetingMsgBean()
            // Type 0 is plain chat: the text is wrapped in JSON with the receiving uid, and the
            // entry gets msgType 1.
            if (it.type == 0) {
                val jsonMeetingMsg = JSONObject()
                jsonMeetingMsg.put("content", it.message)
                jsonMeetingMsg.put("uid", uid)

                val meetingMsgBean = MeetingMsgBean()
                meetingMsgBean.msg = jsonMeetingMsg
                receiveMeetingMsgBean.meetingMsgBean = meetingMsgBean

                val userInfoBean = UserInfoBean()
                userInfoBean.userID = it.userID
                userInfoBean.nickName = it.userName
                userInfoBean.iconUrl = it.userIcon
                receiveMeetingMsgBean.userInfoBean = userInfoBean
                receiveMeetingMsgBean.msgType = 1
                receiveMeetingMsgBean.sendTime = it.timestamp
                receiveMeetingMsgBeanList.add(receiveMeetingMsgBean)
            } else {
                val msgBean = MeetingMsgBean()
                receiveMeetingMsgBean.meetingMsgBean = msgBean
                receiveMeetingMsgBean.userInfoBean = UserInfoBean()
                receiveMeetingMsgBean.sendTime = it.timestamp
                receiveMeetingMsgBean.messageID = it.messageID.toString()
                receiveMeetingMsgBean.userInfoBean.userID = it.userID

                val userIDList: MutableList<String> = ArrayList()
                var msgType = 0
                try {
                    val jsonMsg = JSONObject(it.message)
                    val jsonMsgString = jsonMsg.optString("msg")
                    if (!TextUtils.isEmpty(jsonMsgString)) {
                        try {
                            // With provider 0 the inner msg is URL-encoded and is decoded before
                            // parsing; otherwise it is parsed as is. A parse failure leaves msg
                            // unassigned but still keeps the entry.
                            if (Utils.getImServerProvider() == 0) {
                                val json = URLDecoder.decode(jsonMsgString, "UTF-8")
                                msgBean.msg = JSONObject(json)
                            } else {
                                msgBean.msg = JSONObject(jsonMsgString)
                            }
                        } catch (e: Exception) {
                            Logger.w(TAG, e)
                        }
                    }
                    msgBean.cmdType = jsonMsg.optInt("cmdType")

                    // cmdType 为 90001 时，用户ID取自消息体
                    if (msgBean.cmdType == 90001) {
                        val msgJson = msgBean.msg
                        Logger.i(TAG, "msgJson=$msgJson")
                        // Replaces the sender id taken from the IM message.
                        receiveMeetingMsgBean.userInfoBean.userID = msgJson.optString("userID")
                    }

                    msgType = jsonMsg.optInt("msgType")
                    if (msgType == 2) {
                        try {
                            // A missing targetUserList makes this assignment throw; the catch
                            // keeps msgType 2 with an empty id list, so the message is dropped.
                            val targetArray: JSONArray = jsonMsg.optJSONArray("targetUserList")
                            if (targetArray.length() > 0) {
                                val count = targetArray.length()
                                for (i in 0 until count) {
                                    val jsonObject: Any = targetArray.get(i)
                                    // A non-object element throws here; ids collected before it
                                    // are kept and msgType stays 2.
                                    jsonObject as JSONObject
                                    val userInfoBean = UserInfoBean()
                                    userInfoBean.userID = jsonObject.optString("userID")
                                    userIDList.add(userInfoBean.userID)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            LePlayLog.w(TAG, e)
                            msgType = 2
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // If the message is not valid JSON, msgType 0 sends it on with the caller's
                    // type.
                    LePlayLog.w(TAG, e)
                    msgType = 0
                }
                // Example: a targetUserList holding ids a and b reaches the callback only on the
                // device whose getUid() is a or b, with msgType 2; on any other device it is
                // dropped.
                if (msgType == 2) {
                    if (userIDList.contains(getUid())) {
                        //自定义消息，只处理发给当前设备的
                        Logger.i(TAG, "msgConvert,receive custom msg")
                        receiveMeetingMsgBean.msgType = 2
                        receiveMeetingMsgBeanList.add(receiveMeetingMsgBean)
                    }
                } else {
                    receiveMeetingMsgBean.msgType = type
                    receiveMeetingMsgBeanList.add(receiveMeetingMsgBean)
                }
            }
        }

        // Passes a new ArrayList copy of the collected entries.
        mMeetingEventCallback?.receiveMeetingMsg(ArrayList(receiveMeetingMsgBeanList))
    }

    override fun onReceivePeerMessage(msgList: ArrayList<IMMessage>?, uid: String?) {
        msgList?.forEach {
            Logger.i(TAG, "onReceivePeerMessage+++++++" + it.message + " " + it.userID)
        }
        // Peer messages use type 2, so untargeted peer commands also get msgType 2.
        msgConvert(msgList, 2, uid)
    }

    override fun onReceiveRoomMessage(msgList: ArrayList<IMMessage>?, uid: String?) {
        msgConvert(msgList, 0, uid)
        msgList?.forEach {
            Logger.i(TAG, "onReceiveRoomMessage+++++++" + it.message + " uuid:" + it.userID + " uid:" + uid)
        }
    }

}
