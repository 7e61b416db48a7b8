/*
 * Keeps the current meeting and cloud-desk session as top-level mutable state, and wraps the
 * LelinkHelper singleton and MsgBufferController for the calls that act on that state. Every
 * cloud-desk message goes through getSendMeetingMsgBean, which wraps a command type and the
 * payload parsed as JSON in a SendMeetingMsgBean, and is then queued on the buffer controller.
 * setMeetingExtraInfo packs the ids and permission switches into settings data for the room, and
 * resetMeetingExtraInfo puts those switches back to their defaults. The functions at the end give
 * callers named getters and setters for properties whose JVM accessor names the annotations
 * change.
 */
package com.hpplay.waterrabbit.helper

import android.widget.ImageButton
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.LogUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.sdk.source.common.mpi.desktop.DeskTopAccountInfo
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.waterrabbit.control.MsgBufferController
import com.hpplay.waterrabbit.utils.SettingsSwitchUtils
import org.json.JSONObject

 const val STREAM_ID_MAIN_START = "0_"
 const val STREAM_ID_AUX_START = "1_"
var closeWaitSecond: Int? = 0 //单位：秒
/**
 * 对方的UID
 */
var deskUid: String = "unknown"
var roomMaxMember: Int? = 100
var roomLimitValue: Int? = 45
/**
 * The generated getter is renamed so that the explicit getDeskControlId function at the end can
 * exist without a JVM signature clash; the other annotated properties follow the same pattern.
 */
@get:JvmName("deskControlIdValue")
var deskControlId: String = "unknown"
 const val UNKNOWN = "unknown"
var hostUID: String = "unknown"
var meetingName: String ?= ""
@get:JvmName("meetingIdValue")
@set:JvmName("setMeetingIdValue")
var meetingId: String = ""
@get:JvmName("auxStreamIDValue")
var auxStreamID: String = ""
@get:JvmName("yunXinTokenValue")
var yunXinToken: String ?= null
@get:JvmName("zgTokenValue")
var zgToken: String ?= null
var createTime: String ?= null
@set:JvmName("setAllSpeakingValue")
var allSpeaking: Int = 1
var operate: Boolean = true
var mind: Boolean = true
var upload: Boolean = true
@set:JvmName("setYsqStateValue")
var ysqState: Int = 2
@get:JvmName("roomNameValue")
@set:JvmName("setRoomNameValue")
var roomName: String = ""
/**
 * 在云信中的id
 */
@get:JvmName("yunXinImRoomIdValue")
var yunXinImRoomId: String = ""
@get:JvmName("yunXinImTokenValue")
var yunXinImToken: String?= null
var imIsConnected: Boolean = false

/**
 * 上一次的状态
 */
var mPreRaiType: Int = -1
var mPhoneCalling = false

var onRoomStateChanged = false
@get:JvmName("micSoundLeveMapCacheValue")
var micSoundLeveMapCache = HashMap<String, ImageButton>()
var wrInitParams: String? = null
@get:JvmName("roomIdValue")
@set:JvmName("setRoomIdValue")
var roomId: String = ""
var streamId: String = ""
@get:JvmName("isOpenMicValue")
@set:JvmName("setOpenMicValue")
var isOpenMic: Boolean = false
var uiStyle: Int = 0
//是否关闭自己的声音
var mute: Boolean = false
var mTVMeetingID: String? = null
var mTVAuxStreamID: String? = null
var raiType: Int = 0
var roomMemberCount: Int = 0
@get:JvmName("deskTokenValue")
var deskToken: String ?= null
@get:JvmName("deskMeetingIdValue")
var deskMeetingId: String ?= null
var deskUserId: String ?= null
var desktopAccountInfo: DeskTopAccountInfo ?= null

/**
 * The caller always gets a bean with cmdType set. If parsing msg throws, for example on text that
 * is not a JSON object, the exception is only logged and msgBean.msg keeps whatever value
 * MeetingMsgBean starts with.
 */
fun getSendMeetingMsgBean(cmdType: Int, msg: String?): SendMeetingMsgBean {
    val bean = SendMeetingMsgBean()
    val msgBean = MeetingMsgBean()
    bean.meetingMsgBean = msgBean
    msgBean.cmdType = cmdType
    try {
        msgBean.msg = JSONObject(msg)
    } catch (e: Exception) {
        LePlayLog.w("LelinkHelper", e)
    }
    return bean
}

/**
 * Read from the session on every access, never cached; a null session uid becomes an empty string.
 */
@get:JvmName("uidValue")
val uid: String
    get() = AppSession.instance.uid ?: ""

/**
 * 重置会议扩展信息
 */
fun resetMeetingExtraInfo() {
    // These are the same values the property declarations start with, so a reset session looks
    // like a fresh one.
    allSpeaking = 1
    operate = true
    mute = false
    mind = true
    upload = true
    ysqState = 2
    mPhoneCalling = false
}

fun setMeetingExtraInfo() {
    // The values are read at call time, so the ids and switches must be set before this runs.
    // allSpeaking is narrowed to a byte, so only its low 8 bits reach the switch data; the default
    // 1 stays 1.
    val switchInfo = SettingsSwitchUtils()
        .setDID(deskUid.length, deskUid.toByteArray())
        .setHID(hostUID.length, hostUID.toByteArray())
        .setDCID(deskControlId.length, deskControlId.toByteArray())
        .setOperate(operate) //是否允许操作
        .setAllMute(allSpeaking.toByte()) //是否允许全员发言
        .setMute(mute)
        .setMind(mind) //是否允许思维导图
        .setUpload(upload) //是否允许上传文件
        .getSwitchData()
    // Later changes to any switch take effect on the room only after another call to
    // setMeetingExtraInfo.
    LelinkHelper.getInstance().setRoomExtraInfo(switchInfo)
}

/**
 * 停止会议或退出会议
 */
fun stopMeeting() {
    LelinkHelper.getInstance().stopMeeting(20002)
}

val hid: String
    get() = AppSession.instance.hid

@get:JvmName("userIdValue")
val userId: String
    get() = SpUtils.getString("user_id", "")
@get:JvmName("useNameValue")
val useName: String
    get() = SpUtils.getString("nick_name", uid)
@get:JvmName("userAvatarValue")
val userAvatar: String
    get() = SpUtils.getString("head_image", "")



/**
 * The roomId entry is added only when meetingId is not null. On a callback code of 200 the stored
 * meeting_log_id is cleared; any other code leaves it as it was.
 */
fun logUpload(meetingId: String?) {
    val dataMap = HashMap<String, String>().apply {
        if (meetingId != null) {
            this.put("roomId", meetingId)
        }
        this.put("code", "")
        this.put("ct", "appsdk")
    }
    LogUtil.getInstance().uploadLogs(dataMap) { code, msg ->
        if (code == 200) {
            SpUtils.putString("meeting_log_id", "")
        }
    }
}

fun notifyCloudDeskOperate(msg: String) {
    // Each notify and open function builds a bean with its own command type and queues it on the
    // shared MsgBufferController instead of sending it directly.
    val msgBean = getSendMeetingMsgBean(
        30033, msg
    )
    MsgBufferController.get().add(msgBean)
}

fun notifyCloudDeskStartUpload(msg: String?) {

    val msgBean = getSendMeetingMsgBean(
        30011, msg
    )
    MsgBufferController.get().add(msgBean)
}

/**
 * 通知云桌面播放音频
 */
fun openAudioAtCloudDesk(url: String?) {
    val msgBean = getSendMeetingMsgBean(
        3, url
    )
    MsgBufferController.get().add(msgBean)
}

/**
 * 通知云桌面打开文档
 */
fun openDocAtCloudDesk(url: String?) {

    val msgBean = getSendMeetingMsgBean(5, url)
    MsgBufferController.get().add(msgBean)
}

/**
 * 通知云桌面打开图片
 */
fun openImageAtCloudDesk(url: String?) {
    val msgBean = getSendMeetingMsgBean(
        2, url
    )
    MsgBufferController.get().add(msgBean)
}

/**
 * 通知云桌面播放视频
 */
fun openVideoAtCloudDesk(url: String?) {
    val msgBean = getSendMeetingMsgBean(1, url)
    MsgBufferController.get().add(msgBean)
}

/**
 * 通知云桌面播放网页
 */
fun openWebAtCloudDesk(url: String?) {
    val msgBean = getSendMeetingMsgBean(
        4, url
    )
    MsgBufferController.get().add(msgBean)
    // Of the open functions, this is the only one that also sends the url straight through
    // LelinkHelper, besides queuing it.
    LelinkHelper.getInstance().sendMsgToCloudDesk(url)
}

/**
 * Resumes only what this function paused. For example, true sets mPhoneCalling and pauses; a later
 * false resumes and clears it. A false with no earlier true does nothing, so a mirror paused by
 * other code is not resumed here.
 */
fun pauseOrResumeMirror(isCalling: Boolean) {
    if (isCalling) {
        mPhoneCalling = true
        LelinkHelper.getInstance().pauseMirror()
    } else {
        if (mPhoneCalling) {
            LelinkHelper.getInstance().resumeMirror()
            mPhoneCalling = false
        }
    }
}


// Accessors in the form that callers name (getUid(), setRoomName(...)), for Kotlin and Java alike.
fun getDeskControlId() = deskControlId
fun getMeetingId() = meetingId
fun setMeetingId(value: String) {
    meetingId = value
}
fun getAuxStreamID() = auxStreamID
fun getYunXinToken() = yunXinToken
fun getZgToken() = zgToken
fun setAllSpeaking(value: Int) {
    allSpeaking = value
}
fun setYsqState(value: Int) {
    ysqState = value
}
fun getRoomName() = roomName
fun setRoomName(value: String) {
    roomName = value
}
fun getYunXinImRoomId() = yunXinImRoomId
fun getYunXinImToken() = yunXinImToken
fun getMicSoundLeveMapCache() = micSoundLeveMapCache
fun getRoomId() = roomId
fun setRoomId(value: String) {
    roomId = value
}
fun setOpenMic(value: Boolean) {
    isOpenMic = value
}
fun isOpenMic() = isOpenMic
fun getDeskToken() = deskToken
fun getDeskMeetingId() = deskMeetingId
fun getUid() = uid
fun getUserId() = userId
fun getUseName() = useName
fun getUserAvatar() = userAvatar
