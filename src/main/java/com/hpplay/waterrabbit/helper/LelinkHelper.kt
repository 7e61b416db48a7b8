/*
 * Coordinates one session's instant messaging, meeting audio and video, and cloud desktop modules,
 * reaching each through the nullable controllers that LeTalkSourceSDK exposes and keeping the
 * flags that record how far each module has progressed. handlerRaiType picks the IM and RTC
 * providers first, and the other methods branch on that choice. The IM path runs initIm, then
 * loginIm; a successful login result makes IMStateCallback call joinImRoom, and join, create and
 * leave results are passed on to the stored ImJoinCallback and ImLeaveCallback and to
 * MeetingRetryController. Room commands are wrapped in MeetingMsgBean and sent through
 * RoomMsgController, while JSON pass messages and cookie data go through PassMsgManager and
 * LelinkSourceSDK options. releaseMeeting(meetingId) tears the modules down, and releaseMeeting()
 * resets the per-session flags.
 */
package com.hpplay.waterrabbit.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.view.SurfaceView
import android.view.View
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.CookiesUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.event.LeboEvent
import com.hpplay.sdk.source.api.IAPICallbackListener
import com.hpplay.sdk.source.api.LeTalkSourceSDK
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.common.mpi.desktop.DeskTopAccountInfo
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController
import com.hpplay.sdk.source.common.mpi.im.IIMController
import com.hpplay.sdk.source.common.mpi.im.IIMStateListener
import com.hpplay.sdk.source.common.mpi.im.IMUserInfo
import com.hpplay.sdk.source.common.mpi.im.ISendMessageListener
import com.hpplay.sdk.source.common.mpi.meeting.IMeetingController
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.sdk.source.common.player.IMirrorPlayer
import com.hpplay.sdk.source.common.player.PlayInfo
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.sdk.source.log.SourceLog
import com.hpplay.view.widget.AuthTimeView
import com.hpplay.view.widget.CloudMirrorTimeView
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.ChatMsgBean
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.callback.DeskEventCallback
import com.hpplay.waterrabbit.callback.IMEventCallback
import com.hpplay.waterrabbit.callback.ImJoinCallback
import com.hpplay.waterrabbit.callback.ImLeaveCallback
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.control.MeetingRetryController
import com.hpplay.waterrabbit.control.MsgBufferController
import com.hpplay.waterrabbit.control.RoomMsgController
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.model.AppConst
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.waterrabbit.view.desk.MeetingFloatView
import java.net.URLEncoder
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is internal, and callers share the one object that the companion creates.
 */
class LelinkHelper internal constructor() {

    /**
     * The getter of instance is renamed to lazyInstance on the JVM because its default name,
     * getInstance, would clash with the getInstance() function below. The object is built once,
     * under synchronized lazy initialization, on first access.
     */
    companion object {
        const val TAG = "LelinkHelper"
        const val SDK_LOG_TAG = "hpplay-sdk"
        const val SWITCH_MIRROR2WR = false

        @get:JvmName("lazyInstance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LelinkHelper()
        }

        /** The same instance, for callers written as getInstance(). */
        fun getInstance(): LelinkHelper = instance
    }

    /**
     * Set by initDesk and cleared by unInitDesk. initDesk checks it so that a second call tears
     * the desktop module down before initializing it again.
     */
    private var hasInitDeskSdk = false //桌面模块SDK是否初始化

    /**
     * Same pattern as hasInitDeskSdk, driven by initRtc and unInitRtc.
     */
    var isInitRtcSDK = false //音视频模块SDK是否初始化
    /**
     * Set to true by initIm. handlerRaiType clears it whenever the provider type is handled.
     */
    var isInitIMSDK = false //消息模块SDK是否初始化

    var isInMeetingDesk = false //是否在会议桌面

    var isMirrorInDesk = false

    var isJoinImRoom = false //是否加入了消息房间

    /**
     * Written only by bindResult, so it reflects the latest bind outcome; a later failure turns it
     * back to false.
     */
    var isInitOk = false //初始化是否成功
        private set

    /**
     * Gates joinImRoom and createImRoom. onLoginResult sets it, and releaseMeeting() clears it.
     */
    private var isImLogin = false //消息模块是否登录成功

    /**
     * Stored by joinMeeting and cleared by releaseMeeting().
     */
    private var mJoinMeetingParams: JoinMeetingParams? = null //会议参数缓存

    var mIsCreator = false //是否是主持人

    /**
     * Stays -1 until setSupportWr is called. isSupportWr returns true only for the value 1.
     */
    var wr = -1
        private set

    /**
     * When false, startPushMeetingStream publishes the stream without starting a camera preview.
     */
    private var isSupportCameraStream = false

    /**
     * Makes sure bindResult sends the init report only once for the life of this object, even
     * across several successful binds.
     */
    private var isReportInit = false

    var isStartMirroring = false //是否正在投屏

    /**
     * Filled through addUser, which filters the entries, and emptied by clearCache.
     */
    var userInfoBeanCache: MutableList<UserInfoBean> = mutableListOf() //成员数据缓存

    var mDeskFileData = ArrayList<DeskFileBean>() //桌面文件缓存数据

    var isFirstShowOwnJoinTip = true//第一次展示自己进入房间的提示

    var isFirstReceiveMemberJoin = true//第一次接收到成员进入房间的消息

    /**
     * Changed only through setCloudDeskUid, which accepts only ids containing "Cloud_" or
     * "cloud_". sendMsgToCloudDesk does nothing while it is empty.
     */
    var mCloudDeskRtcUid = ""

    /**
     * handlerRaiType assigns this and mCurRTCType together: type 0 gives 0/1, type 1 gives 1/2,
     * type 2 gives 1/3, and type 3 gives 1/1.
     */
    var mCurIMType = -1//jg-0 wy-1
    var mCurRTCType = -1//jg-1 wy-2 tx-3

    var mCurRTCTypeStr = ""

    var mCurIMTypeStr = ""
    var mCurDeskTypeStr = ""

    /**
     * joinMeeting holds this lock around caching the parameters and issuing the join.
     */
    var mLock = ReentrantLock()

    /**
     * initDesk hands deskEventCallback to the desktop controller. initRtc hands
     * meetingEventCallback to the meeting controller, and initIm also wraps it in IMEventCallback;
     * IMStateCallback sends it member updates.
     */
    var deskEventCallback = DeskEventCallback()
    var meetingEventCallback = MeetingEventCallback()

    /**
     * An inner class, so it reads and writes the helper's flags directly. initIm creates a new
     * instance on every call.
     */
    inner class IMStateCallback : IIMStateListener {


        // Connection state is tracked only under IM provider 1: state 1 sets imIsConnected to
        // false, state 0 sets it to true, and any other state leaves it unchanged. Under other
        // providers the value stays as initIm set it, which is true. sendChatMsg relies on this
        // flag.
        override fun onConnectionStateChanged(state: Int, errorCode: Int, extendedData: JSONObject?) {
            Logger.i(TAG, "onConnectionStateChanged : $state $errorCode $extendedData")
            if (Utils.getImServerProvider() == 1) {
                when (state) {

                    1 -> {//明确的网络失败
                        imIsConnected = false
                    }

                    0 -> {//网络连接成功
                        imIsConnected = true
                    }
                }
            }
        }

        // Any IM error hands reason 12 to the retry controller, which then checks the room status.
        override fun onError(errorCode: Int) {
            Logger.i(TAG, "onLoginResult : $errorCode ")
            MeetingRetryController.mInstance.checkRoomStatus(12)
        }

        // On success, init event 3 is reported with its defaults. On any other result, 0 is passed
        // as the fourth argument.
        override fun onInitSDKResult(result: Int) {
            Logger.i(TAG, "onInitSDKResult result : $result")
            if (result == 0) {
                DataReportHelper.initEvent(3)
            } else {
                DataReportHelper.initEvent(3, null, null, 0)
            }
        }

        // The reconnecting flag is cleared whatever the outcome. isImLogin must be set before
        // joinImRoom runs, because joinImRoom does nothing while it is false. A failed login hands
        // reason 13 to the retry controller.
        override fun onLoginResult(code: Int) {
            Logger.i(TAG, "onLoginResult : $code ")
            MeetingRetryController.mInstance.isReconnecting = false
            if (code == 0) {
                isImLogin = true
                joinImRoom()
            } else {
                isImLogin = false
                LePlayLog.online(TAG, "onLoginResult failed:$code, trigger checkRoomStatus to recover")
                MeetingRetryController.mInstance.checkRoomStatus(13)
            }
        }

        // For each member whose id equals uid, isJoinImRoom is marked. Any other id containing
        // "Cloud_" or "cloud_" is recorded as the cloud desk uid, and the message buffer is
        // allowed to send.
        override fun onRoomMemberJoined(members: ArrayList<IMUserInfo>?, roomID: String?) {
            if (members != null) {
                for (member in members) {
                    if (member.userID == uid) {
                        Logger.i(TAG, "joined uid=${member.userID} current uid=$uid")
                        isJoinImRoom = true

                    } else {
                        Logger.i(TAG, "${member.userID} joined")
                        val uId = member.userID
                        if (uId.contains("Cloud_") || uId.contains("cloud_")) {
                            setCloudDeskUid(uId, "onRoomMemberJoined")
                            Logger.i(TAG, "cloud app joined++++ uid=${member.userID}")
                            MsgBufferController.get().setCanSend(true)
                        }
                    }

                    // Converts the IM members into UserInfoBean objects, copying userID and taking
                    // nickName from userName. Update type 2 marks them as joined.
                    if (meetingEventCallback != null && members != null && members.size > 0) {
                        val mUserList = ArrayList<UserInfoBean>()
                        members.forEach {
                            SourceLog.i(TAG, "onRoomUserUpdate,userID: ${it.userID}")
                            mUserList.add(UserInfoBean().apply {
                                userID = it.userID
                                nickName = it.userName
                            })
                        }
                        meetingEventCallback.onRoomUserUpdate(2, mUserList)
                    }
                }

            }
        }

        // Reports the departures with update type 3 and the same field mapping. Unlike joins,
        // neither the own uid nor cloud ids get special handling here.
        override fun onRoomMemberLeft(members: ArrayList<IMUserInfo>?, roomID: String?) {
            Logger.i(TAG, "onRoomMemberLeft : ${members?.size} ")
            if (members != null) {
                for (member in members) {
                    if (members != null && members.size > 0) {
                        val mUserList = ArrayList<UserInfoBean>()
                        members.forEach {
                            SourceLog.i(TAG, "onRoomUserUpdate,userID: ${it.userID}")
                            mUserList.add(UserInfoBean().apply {
                                userID = it.userID
                                nickName = it.userName
                            })
                        }
                        meetingEventCallback.onRoomUserUpdate(3, mUserList)
                    }
                }
            }
        }

        override fun onRoomStateChanged(roomStatus: Int, roomEvent: Int, extendedData: JSONObject?, roomExtendedData: String?) {
            Logger.i(TAG, "onRoomStateChanged : $roomStatus $roomEvent $extendedData $roomExtendedData")
        }

        // Type 3 carries the join result, type 2 the create result, and type 4 the leave result.
        // Any other type is only logged.
        override fun onRoomResult(type: Int, code: Int) {
            Logger.i(TAG, "+++++++ onRoomResult :$type     $code")
            when (type) {
                3 -> {
                    if (code == 0) {
                        // A successful join reports the event, flushes the messages
                        // MsgBufferController held back, and then notifies the stored join
                        // callback.
                        DataReportHelper.castEvent("request_zego_join_zim_after", status = 1, space_type = space_type)
                        LePlayLog.online(TAG, "joinIMRoomMsg result:success sceneType:${if (space_type == 1) "space" else "meeting"} roomId:${roomId} imType:${mCurIMTypeStr}")
                        MsgBufferController.get().sendBufferMsg()
                        mImJoinCallback?.success()
                    } else {
                        DataReportHelper.castEvent("request_zego_join_zim_after", status = 0, space_type = space_type)
                        LePlayLog.online(TAG, "joinIMRoomMsg result:failed sceneType:${if (space_type == 1) "space" else "meeting"} roomId:${roomId} imType:${mCurIMTypeStr} errorCode:${code}")
                        when (code) {
                            // These two codes end handling at once: no retry check is made, no
                            // failure callback is called, and the check below is not reached.
                            6000322, 6000323 -> {
                                return
                            }
                            else -> {
                                MeetingRetryController.mInstance.checkRoomStatus(13)
                                mImJoinCallback?.failure(code)
                            }
                        }
                    }
                    // Reached only after success or after a failure code that did not return
                    // early. It only logs.
                    if (code == 6000304) {
                        Logger.i(TAG, "+++++++ ZIM_ROOM_NOT_EXIST :$type     $code")
                    }
                }

                2 -> {
                    Logger.i(TAG, "+++++++ create result :$type     $code")
                    if (code == 0) {
                        DataReportHelper.castKeyEvent("创建会议信令房间结束:成功")
                        // A successful create counts as being in the room, just as a self-join
                        // does in onRoomMemberJoined.
                        isJoinImRoom = true
                    } else {
                        DataReportHelper.castKeyEvent("创建会议信令房间结束:失败")
                    }
                }

                4 -> {
                    if (code == 0) {
                        // Goes to the callback last stored by leaveImRoom(callback). If none was
                        // stored, nothing is notified.
                        mImLeaveCallback?.success()
                    } else {
                        mImLeaveCallback?.failure(code)
                    }
                }
            }
        }
    }


    /**
     * Posts MeetingEvent 18 on the default LeboEvent bus; notifyDeskRejoin posts 17 the same way.
     */
    private fun notifyDisconnected() {
        LeboEvent.getDefault().post(MeetingEvent(18))
    }

    private fun notifyDeskRejoin() {
        LeboEvent.getDefault().post(MeetingEvent(17))
    }

    fun isSupportWr(): Boolean {
        Logger.i(TAG, "is support wr:$wr");
        return wr == 1
    }

    /**
     * Returns true only when the user was actually added to the cache. The id is lowercased before
     * the prefix checks, so "Server_7" becomes "server_7" and is rejected. Ids that are empty or
     * that contain cloud_, extension_ or server_ are refused, and so is any user the cache already
     * holds by equals.
     */
    fun addUser(user: UserInfoBean): Boolean {
        val uid = user.userID
        if (TextUtils.isEmpty(uid)) return false
        val lowerCaseUid = uid!!.toLowerCase()
        if (lowerCaseUid.contains("cloud_")) {
            Logger.i(TAG, "${user} 云应用不作为成员，不需要加入！")
            return false
        }
        if (lowerCaseUid.contains("extension_")) {
            Logger.i(TAG, "${user} IOS的共享屏幕的UserId不作为成员，不需要加入！")
            return false
        }
        if (userInfoBeanCache.contains(user)) {
            Logger.i(TAG, "${user} 已经加入房间，不需要加入！")
            return false
        }
        if (lowerCaseUid.contains("server_")) {
            Logger.i(TAG, "${user} server不作为成员，不需要加入！")
            return false
        }
        Logger.i(TAG, "$user add to cache!！")
        return userInfoBeanCache.add(user)
    }

    /**
     * The preference is stored as a string, and only an exact "1" turns the switch on; a missing
     * key reads as "0". switchMirror and switchOperation follow the same rule with their own keys.
     */
    fun switchWr(): Boolean {
        var switch = false
        val content = PreferenceUtils.getInstance().get("waterrabbit_switch", "0")
        switch = content == "1"
        LePlayLog.i(TAG, "switch wr:$switch")
        return switch
    }

    fun switchMirror(): Boolean {
        var switch = false
        val content = PreferenceUtils.getInstance().get("mirror_switch", "0")
        switch = content == "1"
        LePlayLog.i(TAG, "switch mirror:$switch")
        return switch
    }

    fun switchOperation(): Boolean {
        var switch = false
        val content = PreferenceUtils.getInstance().get("operation_switch", "0")
        switch = content == "1"
        LePlayLog.i(TAG, "switch operation:$switch")
        return switch
    }

    /**
     * Records the start time for reporting. initIm, initRtc and initDesk overwrite the same field
     * later.
     */
    fun bindStart() {
        DataReportHelper.initStartTime = System.currentTimeMillis()
        setMirror2WRSWitch()
    }

    fun setMirror2WRSWitch() {
    }

    /**
     * Every successful bind also retries any pending log upload, but the init report is sent only
     * on the first success.
     */
    fun bindResult(success: Boolean) {
        Logger.online(TAG, "bind result:$success")
        isInitOk = success
        if (success) {
            if (!isReportInit) {
                LePlayLog.online(TAG, "init_event:report app init result")
                DataReportHelper.initEvent(6, null, null, 1, null, null)
                isReportInit = true
            }
            retryUploadLog()
        }
    }

    /**
     * A meeting id saved under meeting_log_id marks an upload still owed. An empty or missing
     * value skips the upload.
     */
    private fun retryUploadLog() {
        val meetingID = SpUtils.getString("meeting_log_id", "")
        Logger.i(TAG, "retryUploadLog meetingId=$meetingID")
        if (meetingID != null) {
            if (meetingID.length > 0) {
                logUpload(meetingID)
            }
        }
    }


    fun useMirror2WR(mirrorSwitchSpace: Int): Boolean {
        return false
    }


    /**
     * Set by leaveImRoom(callback) and joinImRoom(roomID, callback). Results only read them, so a
     * callback stays in place for later results of the same type until it is replaced.
     */
    private var mImLeaveCallback: ImLeaveCallback? = null
    private var mImJoinCallback: ImJoinCallback? = null

    interface Callback {
        fun onSuccess(info: LelinkServiceInfo)
        fun onFailure(msg: String)

    }

    fun clearCache() {
        userInfoBeanCache.clear()
    }


    /**
     * Listeners are attached before create, so results that create reports reach these callbacks.
     * Under provider 1, imIsConnected starts false until a connection is reported; other providers
     * start connected.
     */
    fun initIm() {
        // Set before the SDK has reported anything, so it means an init was started, not that it
        // succeeded.
        isInitIMSDK = true
        imIsConnected = Utils.getImServerProvider() != 1
        Logger.i(TAG, "init initIm**************")
        DataReportHelper.initStartTime = System.currentTimeMillis()
        getIMController()?.setIMMessageListener(IMEventCallback(meetingEventCallback))
        getIMController()?.setStateListener(IMStateCallback())
        getIMController()?.create(WrApplication.application)
    }

    /**
     * Repeats the full chain: initialization, then login. A successful login then triggers
     * joinImRoom through onLoginResult.
     */
    fun retryJoinIM() {
        LePlayLog.i(TAG, "retryJoinIM ......")
        initIm()
        loginIm()
    }


    fun loginIm() {
        loginIm(null)

    }

    /**
     * Provider 1 logs in with a JoinMeetingParams carrying uid and yunXinImToken. Other providers
     * log in with uid, useName and zgToken. The outcome arrives in IMStateCallback.onLoginResult.
     */
    fun loginIm(callback: IIMStateListener?) {
        if (Utils.getImServerProvider() == 1) {
            var joinParam = JoinMeetingParams()
            joinParam.userID = uid
            joinParam.yunXinImToken = yunXinImToken
            LePlayLog.w(TAG, "loginIm ：$joinParam")
            getIMController()?.login(joinParam)
        } else {
            LePlayLog.i(TAG, "loginIm=uid${uid} user name=${useName}")
            getIMController()?.login(uid, useName, zgToken)
        }


    }

    /**
     * The room id is meetingId, except under provider 1, where it is yunXinImRoomId. Before login
     * this does nothing; the join happens when onLoginResult calls it again after a successful
     * login.
     */
    fun joinImRoom() {
        var imRoomId = meetingId
        if (Utils.getImServerProvider() == 1) {
            Logger.i(TAG, "join ne im")
            imRoomId = yunXinImRoomId
        }
        Logger.i(TAG, "+++++++  join  im Room +++++is Login+++ $isImLogin roomid:$imRoomId")
        if (isImLogin) {
            DataReportHelper.castEvent("request_zego_join_zim_before", space_type = space_type)
            LePlayLog.online(TAG, "joinIMRoom roomId:${roomId} imType:${mCurIMTypeStr} sceneType:${if (space_type == 1) "space" else "meeting"}")
            getIMController()?.joinRoom(imRoomId)
        }
    }

    /**
     * Stores the callback that onRoomResult type 3 reports to. The room is chosen from the same
     * fields joinImRoom() reads.
     */
    fun joinImRoom(roomID: String, mImJoinCallback: ImJoinCallback) {
        this.mImJoinCallback = mImJoinCallback
        joinImRoom()
    }

    /**
     * Destroys the IM controller right after leaving, and tag is only logged. Any leave result
     * still goes to a previously stored leave callback.
     */
    fun leaveImRoom(tag: Int) {
        Logger.i(TAG, "+++++++ leaveImRoom +++++++++ $tag")
        getIMController()?.leaveRoom()
        getIMController()?.destroy()
    }

    /**
     * Leaves without destroying the controller. Success or failure comes back through onRoomResult
     * type 4.
     */
    fun leaveImRoom(callback: ImLeaveCallback) {
        this.mImLeaveCallback = callback
        getIMController()?.leaveRoom()
    }


    /**
     * Only runs while logged in. A successful create, reported as type 2, sets isJoinImRoom.
     */
    fun createImRoom(roomID: String) {
        Logger.i(TAG, "+++++++  create  im Room +++++is Login+++ $isImLogin roomid $roomID")
        if (isImLogin) {
            getIMController()?.createRoom(roomID)
        }
    }

    /**
     * When there is no controller, the callback receives -1 at once, so the caller still gets a
     * result.
     */
    fun sendImRoomMsg(msg: String, callback: ISendMessageListener) {
        Logger.i(TAG, "sendImRoomMsg=====$msg")
        if (getIMController() == null) {
            callback.onSendMessageCallback(-1)
            return
        }
        getIMController()?.sendRoomMessage(msg, true, callback)

    }


    /**
     * The uid parameter hides the uid property, so the "uid" field and the sink of the pass
     * message are the caller's value. Fields such as uiStyle, deskUid, meetingId and auxStreamID
     * come from the helper's current state.
     */
    fun sendIMMsg(passType: Int, uid: String?, spaceType: Int? = 0, mirror2WR: Boolean? = false, fileParam: String? = null) {
        val data = JSONObject()
        data.put("passtype", passType)
        // Only pass types 1000 and 2000 carry the ability, login and meeting-name fields.
        if (passType == 1000 || passType == 2000) {
            //桌面能力类型
            data.put("sendDesktopAbility", Utils.getDesktopAbility())
            var ability = getSendRaiAbility()
            LePlayLog.i(TAG, "sendIMMsg ability:$ability")
            data.put("sendRaiAbility", ability)
            data.put("checkLogin", 1)

            // For space type 1, roomName itself is overwritten with the localized space label
            // before it is encoded. Names are URL-encoded as UTF-8, so a space becomes "+".
            if (spaceType == 1) {
                roomName = WrApplication.application.getString(R.string.cast_space)
                data.put("meetingName", URLEncoder.encode(roomName, "utf-8"))
            } else {
                if (!TextUtils.isEmpty(roomName)) {
                    data.put("meetingName", URLEncoder.encode(roomName, "utf-8"))
                }
            }
            // Example: passType 2000 with mirror2WR true gives 1, while passType 1000 with
            // mirror2WR true gives 0.
            if (mirror2WR == true && passType == 2000) {
                data.put("mirrorSwitchSpace", 1)
            } else {
                data.put("mirrorSwitchSpace", 0)
            }
        }
        data.put("uiStyle", uiStyle)
        data.put("deskUid", deskUid)
        data.put("uid", uid)
        data.put("token", SpUtils.getString("token", ""))
        data.put("meetingID", meetingId)
        data.put("auxStreamID", auxStreamID)
        data.put("time", System.currentTimeMillis())
        data.put("spaceType", spaceType)
        if (fileParam != null) {
            data.put("fileParam", URLEncoder.encode(fileParam, "UTF-8"))
        }
        var msg = data.toString()
        sendPassData(msg, ChannelUtil.APP_KEY, uid)
    }


    /**
     * Nothing is sent while imIsConnected is false. The extra map always carries leboUserId and
     * leboUserIcon, and carries leboUserName only when the bean has one.
     */
    fun sendChatMsg(msg: ChatMsgBean, callback: ISendMessageListener) {
        if (!imIsConnected) {
            LePlayLog.w(TAG,"sendChatMsg im is not connected")
            return
        }
        Logger.i(TAG, "sendChatMsg=====${msg.msg}")
        val mapV3: MutableMap<String, Any> = HashMap()
        mapV3["leboUserId"] = userId
        if (msg.userName != null) {
            mapV3["leboUserName"] = msg.userName!!
        }
        mapV3["leboUserIcon"] = userAvatar

        getIMController()?.sendTextMessage(msg.msg, mapV3, true, callback)
    }

    /**
     * 获取发送的标志
     */
    fun getSendRaiAbility(): String {
        // "99" is the default for a missing key and means no stored type, so the value then comes
        // from Utils.getRaiAbility(). Any other stored value, for example "2", is returned as is.
        var raiType = SpUtils.getString("raitype", "99")
        Logger.i(TAG, "getSendRaiAbility=====$raiType")
        if (TextUtils.equals("99", raiType)) {
            raiType = Utils.getRaiAbility()
            return raiType
        }
        return raiType
    }


    /**
     * Calling this again first uninitializes the RTC module. The event callback is attached before
     * initSDK so that init results reach it.
     */
    fun initRtc() {
        if (isInitRtcSDK) {
            unInitRtc()
        }
        isInitRtcSDK = true
        DataReportHelper.initStartTime = System.currentTimeMillis()
        Logger.i(TAG, "init meeting**************")
        getMeetingController()?.setMeetingEventCallback(meetingEventCallback)
        getMeetingController()?.initSDK(WrApplication.application, 0)
    }

    /**
     * With desktop provider 2, the desktop id passed to init is userId and deskId is ignored;
     * other providers use deskId.
     */
    fun initDesk(deskId: String?, deskToken: String?) {
        if (hasInitDeskSdk) {
            unInitDesk()
        }
        val id = if (Utils.getDesktopServerProvider() == 2) {
            userId
        } else {
            deskId
        }
        Logger.i(TAG, "init cloud desk**************userId$id")
        hasInitDeskSdk = true
        DataReportHelper.initStartTime = System.currentTimeMillis()
        getDeskTopController()?.setDebug(AppConst.isDebug())
        getDeskTopController()?.setDeskTopEventCallback(deskEventCallback)
        getDeskTopController()?.init(WrApplication.application, id, deskToken, meetingId, desktopAccountInfo)
    }


    /**
     * Stops publishing before leaving, and keeps the RTC SDK initialized so that a later join
     * needs no initRtc. leaveMeeting below adds unInitRtc.
     */
    fun leaveMeetingNoUnInit(meetingId: String?) {
        Logger.i(TAG, "leaveMeetingNoUnInit====$meetingId")
        stopPushMeetingStream()
        getMeetingController()?.leaveMeeting(meetingId)
    }

    fun leaveMeeting(meetingId: String?) {
        Logger.i(TAG, "leaveMeeting====$meetingId")
        stopPushMeetingStream()
        getMeetingController()?.leaveMeeting(meetingId)
        unInitRtc()
    }

    fun releaseDesk() {
        getDeskTopController()?.release()
    }

    /**
     * The flag is cleared before the controller call, so it reads false even if unInit fails.
     */
    fun unInitDesk() {
        hasInitDeskSdk = false
        getDeskTopController()?.unInit()
    }

    fun unInitRtc() {
        isInitRtcSDK = false

        getMeetingController()?.unInit()
    }

    /**
     * The desktop module is uninitialized before it is released.
     */
    fun destroyDesk() {
        Logger.i(TAG, "destroyDesk")
        unInitDesk()
        releaseDesk()
    }


    /**
     * Tears everything down in order: status, RTC, IM leave and destroy, desktop, member cache,
     * queued room messages, extra info, the retry mechanism, and the float view. It leaves the
     * login and join flags alone; releaseMeeting() resets those.
     */
    fun releaseMeeting(meetingId: String?) {
        Logger.i(TAG, "releaseMeeting,meetingId: $meetingId")
        WRStatusManager.mInstance.setMeetingStatus(false, 3)
        leaveMeeting(meetingId)
        leaveImRoom(8)
        destroyDesk()
        clearCache()
        RoomMsgController.get().cancel()
        resetMeetingExtraInfo()
        MeetingRetryController.mInstance.release()//取消重试机制
        MeetingFloatView.release()
    }

    /**
     * Resets only the per-session flags and the cached parameters, without touching any SDK
     * module. handlerRaiType calls it when the provider type changes.
     */
    fun releaseMeeting() {
        LePlayLog.w(TAG, "releaseMeeting ")
        isImLogin = false
        isJoinImRoom = false
        isFirstShowOwnJoinTip = true
        isFirstReceiveMemberJoin = true
        mJoinMeetingParams = null
    }

    fun joinMeeting(meetingParams: JoinMeetingParams) {
        // Serializes joins from different threads. The parameters are cached before the SDK call.
        mLock.lock()
        Logger.i(TAG, "joinMeeting,meetingID: ${meetingParams.meetingID}")
        mJoinMeetingParams = meetingParams
        getMeetingController()?.joinMeeting(meetingParams)
        LePlayLog.online(TAG, "joinRTCRoom roomId:${roomId} rtcType:${mCurRTCTypeStr} sceneType:${if (space_type == 1) "space" else "meeting"}")
        mLock.unlock()
    }

    /**
     * The flag is passed to openMicrophone unchanged, and the reported label follows it.
     */
    fun openMic(noUse: Boolean) {
        DataReportHelper.castKeyEvent(if (noUse) "麦克风开" else "麦克风关")
        getMeetingController()?.openMicrophone(noUse)
    }

    fun openSpeaker(open: Boolean) {
        DataReportHelper.castKeyEvent(if (open) "扬声器开" else "扬声器关")
        getMeetingController()?.openSpeaker((open))
    }

    fun sendMsgToCloudDesk(msg: String?) {
        try {
            LePlayLog.i(TAG, "sendMsgToCloudDesk：$mCloudDeskRtcUid")
            // A cloud app's uid is known only after onRoomMemberJoined or a setCloudDeskUid call
            // has set it. Until then no message can be addressed.
            if (TextUtils.isEmpty(mCloudDeskRtcUid)) {
                LePlayLog.i(TAG, "mCloudDeskRtcUid must be not null")
                return
            }
            // msg must parse as JSON when it is not null. A parse error is caught below, and
            // nothing is sent.
            if (msg != null) {
                val msgObj = JSONObject(msg)
                msgObj.optString("url")
            }
            val data = JSONObject()
            // Both prefix spellings are removed and whitespace is trimmed; for example, "Cloud_abc
            // " becomes "abc".
            var cloudUid = mCloudDeskRtcUid.replace("Cloud_", "").replace("cloud_", "").trim()
            data.put("suid", uid)
            data.put("uid", cloudUid)
            data.put("rtc_uid", uid)
            data.put("domain", "")
            // Carries the cookies of every stored domain. Reading them also prunes expired entries
            // from storage.
            data.put("data", getCookieData())
            // If the size check reports too much data, the stored cookies are cleaned. The payload
            // already built keeps them, so this send still carries them.
            if (CookiesUtils.checkCacheSize(data.toString())) {
                CookiesUtils.clean()
            }
            // The option codes and the callback result are passed through as given; the result is
            // only logged.
            LelinkSourceSDK.getInstance().setOption(2097232, 16778239, cloudUid, data, object : IAPICallbackListener {
                override fun onResult(option: Int, result: Any?) {
                    LePlayLog.i(TAG, "sendMsgToCloudDesk result:$result")
                }
            })
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 移除过期的cookie，一个域名可以有多个cookie
     */
    private fun removeExpireCookie(domain: String, cookies: JSONArray) {
        try {
            // Walks backwards so that remove(i) shifts only entries already visited. expireAt is
            // compared as epoch milliseconds. Example: [expired, valid] keeps valid at i=1, then
            // removes index 0, leaving [valid].
            var i = cookies.length() - 1
            while (i >= 0) {
                val cookie = cookies.get(i)
                val expireAt = (cookie as JSONObject).getString("expireAt")
                if (expireAt.toLong() < System.currentTimeMillis()) {
                    cookies.remove(i)
                }
                i--
            }
            // The pruned array replaces the stored string for the domain. If any entry lacks a
            // numeric expireAt, the exception skips the save.
            CookiesUtils.save(domain, cookies.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    //转换 域名为key值  数据cookie  返回object
    @Deprecated("根据域名获取cookies废弃，改用getCookieData")
    private fun getCookieData(domain: String): JSONObject {
        val data = JSONObject()
        try {
            var contentArray = JSONArray()
            val cookieStr: String = CookiesUtils.get(domain) ?: ""
            //当CookieStr为""时，JSONArray解析异常
            if (!TextUtils.isEmpty(cookieStr)) {
                val cookies = JSONArray(cookieStr)
                val length = cookies.length()
                for (i in 0..length - 1) {
                    val cookie = cookies.get(i)
                    contentArray.put((cookie as JSONObject).getString("cookie"))    // 去除expireAt、type字段
                }
                data.put("cookies", contentArray)
                removeExpireCookie(domain, cookies)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        return data
    }

    /**
     *   返回所有域名的cookie拼接成的数据
     */
    private fun getCookieData(): JSONObject {
        // With no stored domains, "cookies" is an empty string rather than an array.
        val data = JSONObject()
        try {
            val cookieMaps = CookiesUtils.getAll()
            if (cookieMaps.isEmpty()) {
                data.put("cookies", "")
                return data
            }
            // A single array collects the cookies of all domains, and the same array is put under
            // "cookies" again after each domain. Example: two domains holding 2 and 1 cookies give
            // 3 strings. Domains with empty values are skipped, so the key is missing if every
            // value is empty.
            var contentArray = JSONArray()
            for (domain in cookieMaps.keys) {
                val cookieStr: String = cookieMaps.get(domain) as String
                if (!TextUtils.isEmpty(cookieStr)) {
                    val cookies = JSONArray(cookieStr)
                    val length = cookies.length()
                    for (i in 0..length - 1) {
                        val cookie = cookies.get(i)
                        contentArray.put((cookie as JSONObject).getString("cookie"))    // 去除expireAt、type字段
                    }
                    data.put("cookies", contentArray)
                    removeExpireCookie(domain, cookies)
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        return data
    }


    /**
     * These getters may return null. Every call site in this class uses a safe call, so a missing
     * module turns the operation into a no-op.
     */
    fun getDeskTopController(): IDeskTopController? {
        return LeTalkSourceSDK.getInstance().desktopController
    }

    fun getIMController(): IIMController? {
        return LeTalkSourceSDK.getInstance().imController
    }

    fun getMeetingController(): IMeetingController? {
        return LeTalkSourceSDK.getInstance().meetingController
    }

    fun getReportDataFre(): Int {
        return LeTalkSourceSDK.getInstance().mirrorDataReportFre
    }

    /**
     * Logs the bytes three ways: as text, as Base64, and as hex. "%02X" on a Byte prints two
     * digits even for negative values, so 0x0A prints as "0A" and -1 prints as "FF".
     */
    fun setRoomExtraInfo(bytes: ByteArray) {
        Logger.i(TAG, "setRoomExtraInfo," + String(bytes))
        Logger.i(TAG, "setRoomExtraInfo base64," + Base64.encodeToString(bytes, Base64.DEFAULT))
        val sb = StringBuilder()
        for (b in bytes) {
            val result = String.format("%02X", b)
            sb.append(result).append(" ")
        }
        Logger.i(TAG, "setRoomExtraInfo==========$sb")

        getMeetingController()?.setRoomExtraInfo(bytes) { state -> LePlayLog.i(TAG, "setRoomExtraInfo status:$state") }
    }

    /**
     * The listener and callback are set again before every send.
     */
    fun sendPassData(data: String, appid: String?, sinkUid: String?) {
        Logger.i(TAG, "send pass data=$data")
        PassMsgManager.instance.setListener()
        PassMsgManager.instance.setPassCallBack()
        PassMsgManager.instance.sendWrPassData(data, appid, sinkUid)
    }

    fun stopPlayMeetingStream(streamID: String?) {
        getMeetingController()?.stopPlayStream(streamID)
    }



    fun muteAllPlayStreamAudio(mute: Boolean) {
        getMeetingController()?.muteAllPlayStreamAudio(mute)
    }

    /**
     * Stops publishing on index 0, the same index that startPushMeetingStream publishes on.
     */
    fun stopPushMeetingStream() {
        getMeetingController()?.stopPublishingStream(0)
    }

    /**
     * The preview runs only when camera streaming is supported. Publishing happens either way.
     */
    fun startPushMeetingStream(streamID: String, videoCanvas: SurfaceView?) {
        if (isSupportCameraStream) {
            getMeetingController()?.startPreview(videoCanvas, 0)
        }
        getMeetingController()?.startPublishingStream(streamID, 0)
    }

    fun startPlayMeetingStream(streamID: String?, renderView: SurfaceView?) {
        getMeetingController()?.startPlayStream(streamID, renderView)
    }

    fun getDeskTopPlayer(): IMirrorPlayer? {
        return LeTalkSourceSDK.getInstance().desktopMirrorPlayer
    }

    fun enableCamera(enable: Boolean) {
        getMeetingController()?.enableCamera(enable)
    }

    /**
     * Sends command 30002 with only operateType in its body, through the room message queue.
     */
    fun operateMeetingComment(operateType: Int) {
        val dataObj = JSONObject()
        dataObj.putOpt("operateType", operateType)

        val meetingMsgBean = MeetingMsgBean()
        meetingMsgBean.cmdType = 30002
        meetingMsgBean.msg = dataObj

        val sendMeetingMsgBean = SendMeetingMsgBean()
        sendMeetingMsgBean.meetingMsgBean = meetingMsgBean
        Logger.i(TAG, "operateMeetingComment,msg: $dataObj")
        RoomMsgController.get().sendMsg(sendMeetingMsgBean)
    }

    fun startCapture(mContext: Context, deskId: String) {
        DataReportHelper.castKeyEvent("共享屏幕")
        Logger.i(TAG, "startCapture, streamId:$deskId")

        // If nothing is stored, portrait defaults to false and landscape to true. Both options are
        // set before the mirror starts.
        val portraitFull = SpUtils.getBoolean("portraitFull", false)
        val landScapeFull = SpUtils.getBoolean("landScapeFull", true)

        LePlayLog.online(TAG,"portraitFull:$portraitFull landScapeFull:$landScapeFull")

        //竖屏是否满屏展示投屏画面
        LelinkSourceSDK.getInstance().setOption(2097249, portraitFull)
        //横屏是否满屏展示投屏画面
        LelinkSourceSDK.getInstance().setOption(2097250, landScapeFull)
        // Desktop audio is muted while the screen is shared; stopCapture unmutes it.
        getDeskTopController()?.setAudioMute(true)
        getMeetingController()?.startMirror(deskId)
    }

    /**
     * Clears isStartMirroring here. startCapture does not set it, so it must be set wherever
     * mirroring is confirmed.
     */
    fun stopCapture() {
        DataReportHelper.castKeyEvent("停止共享屏幕")
        Logger.i(TAG, "stopCapture ")
        getMeetingController()?.stopMirror()
        isStartMirroring = false
        getDeskTopController()?.setAudioMute(false)
    }

    /**
     * Pause and resume send command 30007 for auxStreamID, with state 1 and 0.
     */
    fun pauseMirror() {
        Logger.i(TAG, "pauseMirror")
        buildStreamStateMsg(1)
    }

    fun resumeMirror() {
        Logger.i(TAG, "resumeMirror")
        buildStreamStateMsg(0)
    }

    /**
     * The command carries no body, only the cmdType.
     */
    fun stopMeeting(cmdType: Int) {
        var meetingMsgBean = MeetingMsgBean()
        meetingMsgBean.cmdType = cmdType
        var sendMeetingMsgBean = SendMeetingMsgBean()
        sendMeetingMsgBean.meetingMsgBean = (meetingMsgBean)
        RoomMsgController.get().sendMsg(sendMeetingMsgBean)
    }

    fun notifyCloudAppExitFullScreen() {
        Logger.i(TAG, "notifyCloudAppExitFullScreen")
        var sendMeetingMsgBean = SendMeetingMsgBean()
        var meetingMsgBean = MeetingMsgBean()
        meetingMsgBean.cmdType = 30016
        sendMeetingMsgBean.meetingMsgBean = (meetingMsgBean)
        RoomMsgController.get().sendMsg(sendMeetingMsgBean)
    }

    fun setSendAudioSwitch(send: Boolean) {
        getMeetingController()?.setSendAudioSwitch(send)
    }

    fun setAudioRouteToSpeaker(setToSpeaker: Boolean) {
        getMeetingController()?.setAudioRouteToSpeaker(setToSpeaker)
    }

    fun setDeskMute(isMute: Boolean) {
        getDeskTopController()?.setAudioMute(isMute)
    }

    fun setSupportWr(value: Int) {
        Logger.i(TAG, "set support wr:$value")
        wr = value
    }

    /**
     * Passes wrInitParams to joinDesk along with the view and activity.
     */
    fun joinDesk(deskRenderView: View, activity: Activity?, meetingId: String?) {
        Logger.i(TAG, "start joinDesk**********" + meetingId);
        LePlayLog.online(TAG, "joinDesktop roomId:${roomId} desktopType:${mCurDeskTypeStr} sceneType:${if (space_type == 1) "space" else "meeting"}")
        getDeskTopController()?.joinDesk(deskRenderView, activity, meetingId, wrInitParams)
    }

    /**
     * Remove and choose differ only in the command type, 20008 or 20009.
     */
    fun removeDeskFile(fId: String?) {
        buildDeskFileMsg(fId, 20008)
    }

    fun chooseDeskFile(fId: String?) {
        buildDeskFileMsg(fId, 20009)
    }

    /**
     * Only the exact prefixes "Cloud_" and "cloud_" match, so "CLOUD_x" is ignored and the
     * previous uid stays. from is only logged.
     */
    fun setCloudDeskUid(uid: String, from: String) {
        LePlayLog.online(TAG, "setCloudDeskUid:${uid},${from}")
        if (uid.contains("Cloud_") || uid.contains("cloud_")) {
            mCloudDeskRtcUid = uid
        }
    }

    private fun buildDeskFileMsg(fId: String?, msgType: Int) {
        var deskFileMsg = JSONObject()
        // putOpt leaves the fId key out when the id is null.
        deskFileMsg.putOpt("fId", fId)
        Logger.i(TAG, "buildDeskFileMsg=$deskFileMsg")
        var meetingMsgBean = MeetingMsgBean()
        meetingMsgBean.cmdType = msgType
        meetingMsgBean.msg = deskFileMsg;
        var sendMeetingMsgBean = SendMeetingMsgBean()
        sendMeetingMsgBean.meetingMsgBean = (meetingMsgBean)
        RoomMsgController.get().sendMsg(sendMeetingMsgBean)

    }

    /**
     * The body names auxStreamID as stream type 1 with the given state.
     */
    private fun buildStreamStateMsg(state: Int) {
        var deskFileMsg = JSONObject()
        deskFileMsg.putOpt("streamID", auxStreamID)
        deskFileMsg.putOpt("streamType", 1)
        deskFileMsg.putOpt("state", state)
        Logger.i(TAG, "buildStreamStateMsg=$deskFileMsg")
        var meetingMsgBean = MeetingMsgBean()
        meetingMsgBean.cmdType = 30007
        meetingMsgBean.msg = deskFileMsg
        var sendMeetingMsgBean = SendMeetingMsgBean()
        sendMeetingMsgBean.meetingMsgBean = (meetingMsgBean)
        RoomMsgController.get().sendMsg(sendMeetingMsgBean)
    }

    fun generateDesktopAccountInfo(roomBean: RoomBean?): DeskTopAccountInfo {
        val info = DeskTopAccountInfo()
        // 0 代表阿里
        // 1 代表微而
        val roomInfo = roomBean?.roomInfo
        // cloudType 2 counts only when aliUserId is not empty; otherwise the chain falls through
        // to provider 2. Examples: cloudType 2 with an empty aliUserId gives 2 and "tx", and a
        // null roomBean also gives 2.
        if (roomInfo != null && roomInfo.cloudType == 2 && !TextUtils.isEmpty(roomInfo?.aliUserId)) {
            info.desktopServerProvider = 0
            mCurDeskTypeStr = "ali"
        } else if (roomInfo != null && roomInfo.cloudType == 1) {
            info.desktopServerProvider = 1
            mCurDeskTypeStr = "weier"
        } else {
            //非阿里或者微而的类型都是腾讯
            info.desktopServerProvider = 2
            mCurDeskTypeStr = "tx"
        }


        // The account fields are copied whichever provider was chosen. They are all null when
        // there is no roomInfo.
        info.regionId = roomInfo?.aliRegionId
        info.regionNumber = roomInfo?.aliRegionNumber
        info.desktopId = roomInfo?.aliDesktopId
        info.pwd = roomInfo?.aliUserPwd
        info.userId = roomInfo?.aliUserId
        info.ticket = roomInfo?.ticket
        return info
    }

    fun getCloudDeskData(): String {
        try {
            // Reads the mirror data of the type-1 stream player. A null value becomes the text
            // "null", and an exception gives an empty string.
            var playInfo = PlayInfo()
            playInfo.streamType = 1
            val data = LeTalkSourceSDK.getInstance().getPlayer(WrApplication.application, playInfo).mirrorData
            return "${data}"
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        return "";
    }

    fun isAliDesktop(): Boolean {
        return Utils.getDesktopServerProvider() == 0
    }

    /**
     * The stored value, "0" if missing, is pushed into the static fields of both time views before
     * it is returned.
     */
    fun memberExpiration(): String? {
        var content = PreferenceUtils.getInstance().get("member_expiration", "0")
        LePlayLog.i(TAG, "member expiration:$content")
        content?.let {
            CloudMirrorTimeView.memberExpiration = it
            AuthTimeView.memberExpiration = content
        }
        return content
    }

    fun handlerRaiType(oldType: Int, nowType: Int) {
        // Clearing this flag requires IM to be initialized again after any provider change.
        isInitIMSDK = false
        LePlayLog.i(TAG, "handlerRaiType from $oldType to $nowType")
        // The RTC provider is captured before the switch so that a change can be detected
        // afterwards. A nowType outside 0 to 3 changes no provider.
        val rtcBefore = Utils.getRtcServerProvider()
        when (nowType) {
            0 -> {
                mCurIMType = 0
                mCurRTCType = 1
                mCurIMTypeStr = "jg"
                mCurRTCTypeStr = "jg"
                Utils.setImServerProvider(0)
                Utils.setRtcServerProvider(1)
            }
            1 -> {
                mCurIMType = 1
                mCurRTCType = 2
                mCurIMTypeStr = "wy"
                mCurRTCTypeStr = "wy"
                Utils.setImServerProvider(1)
                Utils.setRtcServerProvider(2)
            }
            2 -> {
                mCurIMType = 1
                mCurRTCType = 3
                mCurIMTypeStr = "wy"
                mCurRTCTypeStr = "tx"
                Utils.setImServerProvider(1)
                Utils.setRtcServerProvider(3)
            }
            3 -> {
                mCurIMType = 1
                mCurRTCType = 1
                mCurIMTypeStr = "wy"
                mCurRTCTypeStr = "jg"
                Utils.setImServerProvider(1)
                Utils.setRtcServerProvider(1)
            }
        }
        // The SDK's meeting controller loads the RTC module of the provider it first sees; another one loads it anew.
        if (Utils.getRtcServerProvider() != rtcBefore) {
            com.hpplay.sdk.source.meeting.MeetingController.getInstance().changeController(Utils.getRtcServerProvider())
        }
        // -1 means no previous type, so the first call never resets state. Example: going from 0
        // to 2 switches RTC from 1 to 3 and then resets the session flags.
        if (oldType != -1 && oldType != nowType) {
            releaseMeeting()
        }
    }
}
