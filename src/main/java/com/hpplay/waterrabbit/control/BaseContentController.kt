/*
 * Sends the room requests for a meeting: create, join, leave-and-rejoin, join applications, host
 * approval or refusal, room setting changes and room lookup by code. Create and join succeed by
 * copying the server's RoomBean into shared top-level properties, setting up the desk session,
 * restarting RTC and IM, and only then calling the subclass hook joinAfter with SUCCESS. Every
 * failure path ends in joinAfter(FAILURE), except reconnect, which only clears isReconnecting.
 * isRequesting lets just one requestJoinRoom be in flight, and isReleased makes join responses
 * that arrive after release be ignored. The subclass must implement joinAfter and decide what
 * happens after each outcome.
 */
package com.hpplay.waterrabbit.control

import android.os.Build
import android.text.TextUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LogoutEvent
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.ApplyAddBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.HostControlBean
import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.createTime
import com.hpplay.waterrabbit.helper.deskMeetingId
import com.hpplay.waterrabbit.helper.deskToken
import com.hpplay.waterrabbit.helper.deskUserId
import com.hpplay.waterrabbit.helper.desktopAccountInfo
import com.hpplay.waterrabbit.helper.raiType
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.mPreRaiType
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.uiStyle
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.helper.userAvatar
import com.hpplay.waterrabbit.helper.userId
import com.hpplay.waterrabbit.helper.wrInitParams
import com.hpplay.waterrabbit.helper.yunXinImRoomId
import com.hpplay.waterrabbit.helper.yunXinImToken
import com.hpplay.waterrabbit.helper.yunXinToken
import com.hpplay.waterrabbit.helper.zgToken
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.Logger
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseContentController {
    private val TAG = "BaseContentController"
    /**
     * Set when createRoom starts; the create callbacks subtract it from the current time to report
     * the request's duration in milliseconds.
     */
    var createRoomStartTime: Long = 0
    /**
     * Set on each requestJoinRoom call, before the in-flight check, and used for the duration sent
     * with the join result report.
     */
    protected var joinRoomStartTime: Long = 0

    /**
     * SUCCESS and FAILURE are the only values this class passes to joinAfter.
     */
    protected val SUCCESS = 1
    protected val FAILURE = 0

    //是否在请求房间信息中
    protected var isRequesting = AtomicBoolean(false)

    //是否已释放
    protected val isReleased = AtomicBoolean(false)

    //房间类型
    var spaceType = 0

    //是否在重连过程中
    var isReconnecting = false

    /**
     * Called last in each success path, after the room state is stored and desk, RTC and IM are
     * set up, so the subclass can rely on that state. It is also called with FAILURE when create,
     * join or the exit before a rejoin fails.
     */
    protected abstract fun joinAfter(type: Int)
    /**
     * The spaceType parameter hides the field of the same name, so the request uses the argument,
     * which is 99 by default, and not the field's value.
     */
    protected fun createRoom(fileParam: String?, spaceType: Int = 99) {
        LePlayLog.i(TAG, "createRoom:$fileParam spaceType:$spaceType")
        createRoomStartTime = System.currentTimeMillis()
        val name = roomName
        DataReportHelper.castEvent("request_lebocloud_create_group_before")
        val param: MutableMap<String, Any?> = HashMap()
        param["appId"] = ChannelUtil.APP_KEY
        param["sdkVersion"] = "600050"
        param["apkVersion"] = "600050"
        param["deviceName"] = android.os.Build.DEVICE
        param["osVersion"] = "" + Build.VERSION.SDK_INT
        param["model"] = "" + android.os.Build.MODEL
        param["createUser"] = uid
        param["dType"] = "0"
        param["ispass"] = "0" //是否启用房间密码
        param["muteStatus"] = "0" //是否开启全员禁言标记
        param["name"] = name
        param["pwd"] = ""
        param["type"] = "1"
        param["joinFlag"] = "1"
        param["sendAbility"] = Utils.getDesktopAbility()
        param["sendRaiAbility"] = LelinkHelper.getInstance().getSendRaiAbility()
        param["receiveAbility"] = Utils.getDesktopAbility()
        param["receiveRaiAbility"] = LelinkHelper.getInstance().getSendRaiAbility()
        if (fileParam != null) {
            param["fileParam"] = fileParam
        }
        // The route starts as the stored "router" value, or "99" when none is stored. Provider 0
        // turns it into "2" and provider 2 into "3". Any other provider sends the stored value
        // unchanged; for example, provider 1 with nothing stored sends "99".
        var useWrCloud = SpUtils.getString(
            "router",
            "99"
        )
        // the current desktop server provider overrides the stored route
        when (Utils.getDesktopServerProvider()) {
            0 -> {
                useWrCloud = "2"
            }

            2 -> {
                useWrCloud = "3"
            }

        }
        param["useWrCloud"] = useWrCloud
        param["userIsMain"] = "1" //是否为主持人
        param["icon"] = userAvatar
        param["username"] = useName
        param["leboUid"] = userId
        // The saved login token is sent, or an empty string when none is saved.
        val token = SpUtils.getString("token", "")
        param["cleboToken"] = token
        param["reqs"] = "2"
        param["codeUiStyle"] = uiStyle.toString()
        param["spaceType"] = spaceType //房间类型
        param["senderUid"] = uid
        param["clientControlSupport"] = "1"
        param["cloudTypeSwitch"] = "1"
        param["clientAbilityVersion"] = "3"

        // The receiver UUID, receiver UID and receiver app id are added only when they are
        // present, so a create request with no connected receiver leaves these keys out.
        val receiverUuid = TvStatusManager.mInstance.receiverUuid
        if (receiverUuid != null) {
            param["receiverUuid"] = receiverUuid
        }

        val tempTvUid = SDKManager.getInstance().tempTvUid
        if (tempTvUid != null) {
            param["receiverUid"] = tempTvUid
        }

        if (SDKManager.getInstance().onConnectServiceInfo != null) {
            param["receiverAppId"] = SDKManager.getInstance().onConnectServiceInfo.appId
        }
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.URL_CREATE_ROOM,
            param,
            null,
            object : HttpCallBack<RoomBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.online(TAG, "meeting_event:create room fail " + code + " " + msg)
                    DataReportHelper.castEvent(
                        "request_lebocloud_create_group_after",
                        null,
                        null,
                        0,
                        msg,
                        code.toString(),
                        System.currentTimeMillis() - createRoomStartTime
                    )
                    ToastUtils.toastMessage(msg)
                    // Code 314 also marks the user as logged out and posts LogoutEvent(2). The
                    // toast is shown before this, and joinAfter(FAILURE) still runs after it.
                    if (code == 314) {
                        SpUtils.putBoolean("is_login", false)
                        LeboEvent.getDefault().post(LogoutEvent(2))
                    }
                    joinAfter(FAILURE)
                }

                override fun onSuccess(result: RoomBean?) {
                    // roomId and meetingId fall back to an empty string when the result or
                    // roomInfo is null. The other fields copy null through.
                    roomId = result?.roomInfo?.id ?: ""
                    meetingId = result?.roomInfo?.code ?: ""
                    deskMeetingId = result?.roomInfo?.meetingId
                    zgToken = result?.roomInfo?.token
                    deskToken = result?.roomMember?.token
                    deskUserId = result?.roomMember?.userId
                    createTime = result?.roomInfo?.createTime
                    wrInitParams  = result?.roomInfo?.wrInitParams
                    // The desktop account built from the result replaces the previous one. When it
                    // is not null, its server provider becomes the current one, which the next
                    // createRoom reads when choosing useWrCloud.
                    desktopAccountInfo = LelinkHelper.getInstance().generateDesktopAccountInfo(result)
                    desktopAccountInfo?.let {
                        Utils.setDesktopServerProvider(it.desktopServerProvider);
                    }

                    // String concatenation turns a null IM room id into the text "null" and not an
                    // empty value.
                    yunXinImRoomId = "" + result?.roomInfo?.yunXinImRoomId
                    yunXinImToken = result?.roomMember?.yunXinImToken
                    yunXinToken = result?.roomMember?.yunXinToken
                    raiType = result?.roomInfo?.raiType!!
                    // handlerRaiType gets the previous and the new type before mPreRaiType is
                    // overwritten. Swapping these two lines would make it compare the new type
                    // with itself.
                    LelinkHelper.getInstance().handlerRaiType(mPreRaiType, raiType)
                    mPreRaiType = raiType
                    // The desk session starts with the member id and token stored just above, so
                    // it has to come after those assignments.
                    LelinkHelper.getInstance().initDesk(deskUserId, deskToken)
                    initRtcAndIm()
                    joinAfter(SUCCESS)
                    // The success report is sent after joinAfter returns, so its duration also
                    // includes the time joinAfter took.
                    DataReportHelper.castEvent(
                        "request_lebocloud_create_group_after",
                        null,
                        null,
                        1,
                        null,
                        null,
                        System.currentTimeMillis() - createRoomStartTime
                    )
                }
            })

    }

    /**
     * Builds the join body and posts it. The caller's callback decides how the result is stored,
     * so requestJoinRoom and reconnect handle it in different ways.
     */
    private fun joinRoom(code: String, spaceType: Int, callBack: HttpCallBack<RoomBean>) {
        val param: MutableMap<String, Any?> = HashMap()
        param["code"] = code
        // roomId is sent only when a previous create or join has stored a non-empty id. A first
        // join from a code sends only the code.
        if (!TextUtils.isEmpty(roomId)) {
            param["roomId"] = roomId
        }
        param["appId"] = ChannelUtil.APP_KEY
        param["dType"] = 0
        param["uid"] = uid

        param["leboUid"] = userId //用户id
        param["sdkVersion"] = "43314"
        param["apkVersion"] = "600050"
        param["deviceName"] = android.os.Build.DEVICE
        param["osVersion"] = "" + Build.VERSION.SDK_INT
        val desktopAbility = Utils.getDesktopAbility()
        param["receiveAbility"] = desktopAbility
        val sendRaiAbility = LelinkHelper.getInstance().getSendRaiAbility()
        LePlayLog.i(
            TAG, "requestJoinRoom ability:$sendRaiAbility uid $uid userid $userId "
        )
        param["sendRaiAbility"] = sendRaiAbility
        param["username"] = useName //用户名称
        param["icon"] = userAvatar //用户头像地址
        param["spaceType"] = spaceType
        param["reqs"] = "2"
        param["joinFlag"] = "1"
        param["clientControlSupport"] = "1"
        param["clientAbilityVersion"] = "5"
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.URL_JOIN_ROOM,
            param,
            null,
            callBack
        )
    }

    /**
     * Posts an exit for the current uid with this code. Only after the exit succeeds does it start
     * a normal requestJoinRoom with the same code.
     */
    private fun rejoinRoom(code: String) {
        // Leave the room without keeping the mirror, then join it again.
        MeetingController.mInstance.reAttachKeepMirror = false
        val param: MutableMap<String, Any?> = HashMap()
        param["uid"] = uid
        param["isForbidAdd"] = "0"
        param["quid"] = uid
        param["code"] = code
        HttpTool.httpPost(
            WrApplication.getApplication(),
            AppUrl.URL_EXIT_ROOM,
            param,
            null,
            object : HttpCallBack<EmptyBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    Logger.i(TAG, "quit Meeting onFailure code:$code,msg:$msg")
                    joinAfter(FAILURE)
                }

                // Only a successful exit leads to a new join. If the exit fails, the attempt ends
                // with joinAfter(FAILURE) and requestJoinRoom is not called.
                override fun onSuccess(result: EmptyBean?) {
                    Logger.i(TAG, "quit Meeting success")
                    requestJoinRoom(code)
                }
            })
    }

    /**
     * Each call makes a new random sessionId, so repeated applications from one user are sent as
     * separate sessions. roomId is left out when it is null.
     */
    protected fun applyJoinRoom(roomId: String?, callBack: HttpCallBack<ApplyAddBean>) {
        val param: MutableMap<String, Any?> = HashMap()
        roomId?.let {
            param["roomId"] = it
        }
        param["uid"] = uid
        param["applyUsername"] = useName
        param["sessionId"] = UUID.randomUUID().toString()
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.APPLY_JOIN_ROOM,
            param,
            null,
            callBack
        )
    }

    /**
     * The body has no sessionId key when sessionId is null, and only the uid is sent.
     */
    protected fun approveJoinRoom(sessionId: String?, callBack: HttpCallBack<HostControlBean?>) {
        val param: MutableMap<String, Any?> = HashMap()
        sessionId?.let {
            param["sessionId"] = it
        }
        param["uid"] = uid
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.APPROVE_JOIN_ROOM,
            param,
            null,
            callBack
        )
    }

    /**
     * isRefuse is sent as given; this class does not check its value.
     */
    protected fun refuseJoinRoom(sessionId: String, isRefuse: Int, callBack: HttpCallBack<HostControlBean?>) {
        val param: MutableMap<String, Any?> = HashMap()
        param["sessionId"] = sessionId
        param["isRefuse"] = isRefuse
        param["uid"] = uid
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.REFUSE_JOIN_ROOM,
            param,
            null,
            callBack
        )
    }

    /**
     * Sends the code with isRejectAdd to the room info update. The callback gets the RoomBean, and
     * nothing in the shared room state changes here.
     */
    protected fun changeRoomInfo(code: String, isRejectAdd: Int, callBack: HttpCallBack<RoomBean>) {
        LePlayLog.i(TAG, "changeRoom:$code, isRejectAdd:$isRejectAdd")
        val param: MutableMap<String, Any?> = HashMap()
        param["code"] = code
        param["uid"] = uid
        param["isRejectAdd"] = isRejectAdd
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.URL_CHANGE_ROOM_INFO,
            param,
            null,
            callBack
        )
    }

    fun checkCodeByRoomInfo(code: String, callBack: HttpCallBack<RoomInfoBean>) {
        LePlayLog.i(TAG, "checkCodeByRoomInfo:$code")
        val param: MutableMap<String, Any?> = HashMap()
        param["code"] = code
        // The code and app key go into the query string, and the code is also sent in the request
        // body.
        val url = AppUrl.URL_GET_ROOM_INFO + "?code=" + code + "&appId=" + ChannelUtil.APP_KEY
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            url,
            param,
            null,
            callBack
        )
    }

    /**
     * Leaves the meeting and the IM room first, then starts RTC, starts IM and logs in to IM.
     * Callers set meetingId from the new result before calling this, so leaveMeeting receives the
     * new room's code.
     */
    protected fun initRtcAndIm() {
        LePlayLog.i(TAG, "initRtcAndIm++++++")
        LelinkHelper.getInstance().leaveMeeting(meetingId)
        LelinkHelper.getInstance().initRtc()
        LelinkHelper.getInstance().leaveImRoom(4)
        LelinkHelper.getInstance().initIm()
        LelinkHelper.getInstance().loginIm()
    }

    /**
     * The join result is stored and desk, RTC and IM are set up again, but no toast or report is
     * made. On failure only isReconnecting is cleared, and joinAfter is not called.
     */
    fun reconnect(code: String) {
        joinRoom(code, spaceType, object : HttpCallBack<RoomBean>() {
            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "onFailure:$code msg:$msg")
                isReconnecting = false
            }

            override fun onSuccess(result: RoomBean?) {
                LePlayLog.i(TAG, "reconnect join room success")
                // A response that arrives after release does not change the shared state or call
                // joinAfter.
                if (isReleased.get()) {
                    return
                }
                roomId = result?.roomInfo?.id ?: ""
                meetingId = result?.roomInfo?.code ?: ""
                deskMeetingId = result?.roomInfo?.meetingId
                zgToken = result?.roomInfo?.token
                deskToken = result?.roomMember?.token
                deskUserId = result?.roomMember?.userId
                createTime = result?.roomInfo?.createTime
                wrInitParams  = result?.roomInfo?.wrInitParams
                desktopAccountInfo = LelinkHelper.getInstance().generateDesktopAccountInfo(result)
                desktopAccountInfo?.let {
                    Utils.setDesktopServerProvider(it.desktopServerProvider);
                }
                yunXinImRoomId = "" + result?.roomInfo?.yunXinImRoomId
                yunXinImToken = result?.roomMember?.yunXinImToken
                yunXinToken = result?.roomMember?.yunXinToken
                // Unlike create and requestJoinRoom, this path does not call handlerRaiType and
                // does not update mPreRaiType.
                raiType = result?.roomInfo?.raiType!!
                LelinkHelper.getInstance().initDesk(deskUserId, deskToken)
                initRtcAndIm()
                joinAfter(SUCCESS)
            }
        })
    }

    protected fun requestJoinRoom(meetingCode: String) {
        joinRoomStartTime = System.currentTimeMillis()
        // A second call while a join is pending returns at once, and its callers get no joinAfter
        // for it.
        if (isRequesting.get()) {
            Logger.i(TAG, "is requesting ...")
            return
        }
        isRequesting.set(true)
        DataReportHelper.castEvent("request_lebocloud_join_group_before")
        LePlayLog.online(TAG, "notifyLBCloudJoinMeeting roomId:$roomId meetingCode:$meetingCode")
        joinRoom(meetingCode, spaceType, object : HttpCallBack<RoomBean>() {
            override fun onFailure(code: Int, msg: String?) {
                // Both callbacks clear the flag before the release check, so a controller released
                // mid-request does not leave later joins blocked. This also lets the
                // requestJoinRoom made by rejoinRoom pass the check.
                isRequesting.set(false)
                if (isReleased.get()) {
                    return
                }
                LePlayLog.online(TAG, "meeting_event:join room fail " + code + " " + msg)
                LePlayLog.online(TAG, "receiveNotifyLBCloudJoinMeetingMsg result: roomId:$roomId meetingCode:$meetingId")
                DataReportHelper.castEvent(
                    "request_lebocloud_join_group_after",
                    meetingId,
                    null,
                    0,
                    msg,
                    code.toString(),
                    System.currentTimeMillis() - joinRoomStartTime
                )
                ToastUtils.toastMessage(msg)
                // Code -1 starts an exit followed by a fresh join. For example, failure -1 shows a
                // toast, reports, and calls rejoinRoom; a successful exit then runs
                // requestJoinRoom again. Any other code ends the attempt with joinAfter(FAILURE).
                if (code == -1) {
                    rejoinRoom(meetingCode)
                } else {
                    joinAfter(FAILURE)
                }

            }

            override fun onSuccess(result: RoomBean?) {
                isRequesting.set(false)
                if (isReleased.get()) {
                    return
                }
                // These assignments match the create path, so the shared state looks the same
                // whether the room was created or joined.
                roomId = result?.roomInfo?.id ?: ""
                meetingId = result?.roomInfo?.code ?: ""
                deskMeetingId = result?.roomInfo?.meetingId
                zgToken = result?.roomInfo?.token
                deskToken = result?.roomMember?.token
                deskUserId = result?.roomMember?.userId
                createTime = result?.roomInfo?.createTime
                wrInitParams  = result?.roomInfo?.wrInitParams
                desktopAccountInfo = LelinkHelper.getInstance().generateDesktopAccountInfo(result)
                desktopAccountInfo?.let {
                    Utils.setDesktopServerProvider(it.desktopServerProvider);
                }

                yunXinImRoomId = "" + result?.roomInfo?.yunXinImRoomId
                yunXinImToken = result?.roomMember?.yunXinImToken
                yunXinToken = result?.roomMember?.yunXinToken
                raiType = result?.roomInfo?.raiType!!
                Logger.i(TAG, "requestJoinRoom result: $result")
                DataReportHelper.castEvent(
                    "request_lebocloud_join_group_after",
                    meetingId,
                    null,
                    1,
                    null,
                    null,
                    System.currentTimeMillis() - joinRoomStartTime
                )
                LePlayLog.online(TAG, "receiveNotifyLBCloudJoinMeetingMsg result: roomId:$roomId meetingCode:$meetingId")
                LelinkHelper.getInstance().handlerRaiType(mPreRaiType, raiType)
                mPreRaiType = raiType
                LelinkHelper.getInstance().initDesk(deskUserId, deskToken)
                // When the flag is set, the current RTC and IM sessions are kept as they are and
                // only the desk session is started again.
                if (MeetingController.mInstance.reAttachKeepMirror) {
                    Logger.i(TAG, "requestJoinRoom reAttach keep mirror, skip initRtcAndIm")
                } else {
                    initRtcAndIm()
                }
                // joinAfter runs last, after the report and the session setup, in both branches of
                // the flag check above.
                joinAfter(SUCCESS)
            }
        })

    }
}
