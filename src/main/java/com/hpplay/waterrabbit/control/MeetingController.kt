/*
 * Runs one shared meeting session on the phone: it creates or joins a room, then joins the RTC
 * meeting and the cloud desktop, and tears all of it down in release(). init() binds the activity,
 * view model and binding and registers for bus events; start() or startReAttach() then creates or
 * joins a room, and the inherited joinAfter() callback drives joinRtc() and joinDesk() once that
 * room step succeeds. meetingCallback, deskCallback and bus events update shared fields such as
 * code, castType, cloudStartFlag and isSwitchDesk, which release() resets. The controller also
 * queues other users' join requests so the host answers one popup at a time, shows a countdown
 * dialog while this user's own request waits, and holds per-session bitrate degrade state that
 * release() clears.
 */
package com.hpplay.waterrabbit.control

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.view.doOnAttach
import androidx.fragment.app.FragmentActivity
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.meeting.MeetingJoinCredentialStore
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.ApplyJoinRoomEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.PassMsgEvent
import com.hpplay.helper.CastRecordHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams
import com.hpplay.sdk.source.common.mpi.meeting.bean.PublishStreamQuality
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.StreamBean
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.bean.ApplyAddBean
import com.hpplay.waterrabbit.bean.ApplyJoinRoomBean
import com.hpplay.waterrabbit.bean.HostControlBean
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.callback.ApplyJoinRoomCallback
import com.hpplay.waterrabbit.callback.DeskEventCallback
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.QualityCollection
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.auxStreamID
import com.hpplay.waterrabbit.helper.cast_action_source_type
import com.hpplay.waterrabbit.helper.deskMeetingId
import com.hpplay.waterrabbit.helper.imIsConnected
import com.hpplay.waterrabbit.helper.isOpenMic
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.streamId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.helper.userId
import com.hpplay.waterrabbit.helper.yunXinImRoomId
import com.hpplay.waterrabbit.helper.yunXinImToken
import com.hpplay.waterrabbit.helper.yunXinToken
import com.hpplay.waterrabbit.helper.zgToken
import com.hpplay.waterrabbit.http.Callback
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.view.desk.CloudDeskView
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog2
import com.hpplay.waterrabbit.view.dialog.ConfirmListener
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * The constructor is private and mInstance is the only instance, so every field below is session
 * state shared by all callers until release() resets it.
 */
class MeetingController private constructor() : BaseContentController() {

    companion object {
        const val TAG = "MeetingController_App"
        /**
         * Built once on first access under a lock, so two threads that touch it first at the same
         * time still get the same controller.
         */
        val mInstance: MeetingController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeetingController() }

        /**
         * Values stored in castType: startUploadFile() acts on CAST_FILE and CAST_PHOTO,
         * startUploadContent() skips those two and opens links for CAST_WEB, CAST_ONLINE_DOC,
         * CAST_WX_FILE and CAST_MINE_FILE, and init() compares against CAST_SCREEN.
         */
        const val CAST_FILE = 1
        const val CAST_PHOTO = 2
        const val CAST_WEB = 3
        const val CAST_ONLINE_DOC = 4
        const val CAST_PHONE_SCREEN = 5
        const val CAST_WX_FILE = 6
        const val CAST_SHARE_FILE = 7
        const val CAST_MINE_FILE = 8
        const val CAST_SCREEN = 9 // 屏幕共享标识

        /** 纯会议，无投屏内容 */
        const val SPACE_TYPE_MEETING = 0
        /** 快速开启投屏，支持加入 */
        const val SPACE_TYPE_QUICK_CAST = 4
        /**
         * createRoom() passes this type instead of SPACE_TYPE_QUICK_CAST, unless the TV reports
         * meeting mode 1, in which case SPACE_TYPE_MEETING wins.
         */
        const val SPACE_TYPE_AUTO = 99

        //加入会议/申请结果回调
        const val JUST_JOIN = 1 //直接加入
        const val REQUEST_JOIN = 2 //申请加入
        const val NO_PERMISSION_JOIN = 3 //无权限拒绝
        const val REJECT_JOIN = 4 //拒绝加入
    }

    /**
     * Room code to join. Null means start() creates a new room. setCode() sets it only after the
     * server check allows a direct join, and onEvent sets it from the waiting dialog on approval.
     * release() clears it unless keepCode is true.
     */
    private var code: String? = null
    /**
     * Not read in this class. release() puts it back to false at the end of every session.
     */
    var launchedFromChatUi = false

    /**
     * Volatile so a value set by startReAttach() is seen by whichever thread delivers joinAfter().
     * It is true only from startReAttach() until the success branch consumes it, and start() and
     * release() clear it.
     */
    @Volatile
    var reAttachKeepMirror = false
        internal set

    /**
     * Keeps the bus registration single: registerEventBus() and unregisterEventBus() do nothing
     * when the state already matches, so repeated init() or setCode() calls do not register twice.
     */
    private var isRegister = false
    private var confirmPopupWindow: ConfirmPopupWindow? = null
    private var fileParam: String? = null
    private var mBinding: FragmentDeskBinding? = null
    private var mViewModel: CreateDiscussViewModel? = null
    private var mConfirmDialog: ConfirmDialog2? = null
    private var mActivity: FragmentActivity? = null
    /**
     * Set by init() when castType is CAST_SCREEN. The first successful RTC join clicks the mirror
     * button once and clears it, so setCastType() must run before init() for screen sharing to
     * start on its own.
     */
    private var needStartMirror = false
    private var mDeskView: CloudDeskView? = null

    /**
     * -1 means not set. currentIsCastFile() and currentIsCastWeb() reload it from SpUtils while it
     * is -1, and release() sets it back to -1.
     */
    private var castType = -1

    // 正在校验中的房间码，避免重复校验
    @Volatile
    private var loadingCode = ""

    /**
     * Timer for periodic desk reports. It is started in deskCallback.onStart and cancelled in
     * release().
     */
    private var mDeskDataCountTimer: Timer? = null
    private var mDeskDataCountTimerTask: TimerTask? = null
    /**
     * Sequence number for each desk report. startDeskDataCountTimer() resets it to 0.
     */
    private var mDeskDataCountIndex = 0

    var cloudStartFlag = false
        private set
    /**
     * Makes deskCallback.onError report only the first error. onStart and release() clear it.
     */
    private var mDeskIsError = false
    /**
     * True after joinRoom(), that is, when this session joined an existing room by code instead of
     * creating one. release() clears it.
     */
    var isJoinRoom = false
        private set

    /** 切换桌面中，不再通知电视加入会议 */
    private var isSwitchDesk = false

    // ==================== 申请队列 ====================
    private val applyJoinRoomQueue = mutableListOf<ApplyJoinRoomEvent>()
    /**
     * True while a host approval popup is on screen. addToApplyQueue() starts the next request
     * only when this is false, which keeps the popups to one at a time.
     */
    private var isShowingApplyDialog = false
    // ==========================================================

    // ==================== 码率降级策略 ====================
    // 本场降级配置是否已定局；settledDegradeConfig 为定局的配置（null = 不降级）
    @Volatile var degradeSettled = false
        private set
    /**
     * Only meaningful once degradeSettled is true. A null value then means the session was settled
     * with no degrade, not that nothing was decided yet.
     */
    var settledDegradeConfig: CastRightsHelper.DegradeConfig? = null
        private set
    // 接收端预降级测速是否已启动
    @Volatile var receiverDegradeFetchStarted = false
    // 本场降级是否已终结
    @Volatile var degradeExhausted = false
        private set
    // 是否已回填降级配置
    @Volatile var degradeBackfilled = false
    @Volatile var lastDegradeConfig: CastRightsHelper.DegradeConfig? = null
    // 权益变更重新定局时记录的锚点时间
    @Volatile var degradeAnchorTime: String? = null
        private set
    // 降级代次：每次重置降级状态时自增
    @Volatile var degradeGen = 0
        /**
         * resetDegradeState() increments it. A value read before a release() therefore differs
         * from one read after it, which tells the two sessions apart.
         */
        private set

    // 本场降级定死为 config（null = 不降级）
    fun settleDegrade(config: CastRightsHelper.DegradeConfig?) {
        // Marks the settlement before storing the config, so a null config still counts as a
        // decision.
        degradeSettled = true
        settledDegradeConfig = config
        LePlayLog.online(TAG, "settleDegrade 本场降级配置定局:" + config)
    }

    private fun resetDegradeState() {
        // The generation is bumped first, then every degrade flag and config goes back to its
        // unsettled start state. Only release() calls this.
        degradeGen++
        degradeSettled = false
        settledDegradeConfig = null
        lastDegradeConfig = null
        receiverDegradeFetchStarted = false
        degradeExhausted = false
        degradeBackfilled = false
        degradeAnchorTime = null
    }

    fun markDegradeExhausted(reason: String) {
        // Only resetDegradeState() and resettleDegradeOnRightsChanged() set this back to false.
        degradeExhausted = true
        LePlayLog.online(TAG, "degradeExhausted 本场降级终结:" + reason)
    }

    // 权益变化后按新配置重新定局，并恢复降级额度
    fun resettleDegradeOnRightsChanged(
        newConfig: CastRightsHelper.DegradeConfig?,
        newAnchorTime: String?
    ) {
        // The old config and exhausted flag are captured only for the log line, before
        // settleDegrade() overwrites them.
        val oldSettled = settledDegradeConfig
        val wasExhausted = degradeExhausted
        LePlayLog.online(TAG, "权益变更重新定局:" + newConfig
                + " anchor=" + newAnchorTime
                + " (原:" + oldSettled + " exhausted=" + wasExhausted + ")")
        settleDegrade(newConfig)
        // Clearing exhausted after settling restores the degrade allowance under the new config.
        // The anchor time is stored as given, including null.
        degradeExhausted = false
        degradeAnchorTime = newAnchorTime
    }

    ///////////////////////////////////////////////setter and getter/////////////////////////////////////////////
    fun setCastType(type: Int) {
        // Writes both the field and SpUtils, so getCastType() can still recover the type after the
        // field is reset.
        LePlayLog.i(TAG, "setCastType :$type")
        castType = type
        SpUtils.putInt("castType", type)
    }

    fun getCastType(): Int {
        // The stored value wins over the field. After release() sets castType to -1, a later call
        // still returns the last value given to setCastType(); the field is used only as the
        // fallback when nothing is stored.
        return SpUtils.getInt("castType", castType)
    }

    fun setFileParam(fileParam: String?) {
        this.fileParam = fileParam
    }

    private fun setCloudStartFlag(flag: Boolean, i: Int) {
        // The second argument only tags the log line, to show which caller set the flag.
        LePlayLog.i(TAG, "setCloudStartFlag :" + flag + "," + i)
        cloudStartFlag = flag
    }

    private var isMeeting = false
    fun currentIsMeeting(): Boolean {
        LePlayLog.online(
            TAG,
            "meeting_event: current is meeting " + isMeeting
        )
        // Logs every query and returns the flag from setIsMeeting(). release() clears it.
        return isMeeting
    }

    fun setIsMeeting(isMeeting: Boolean) {
        LePlayLog.online(TAG, "meeting_event: setIsMeeting " + isMeeting)
        this.isMeeting = isMeeting
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun init(
        activity: FragmentActivity?,
        viewModel: CreateDiscussViewModel?,
        binding: FragmentDeskBinding?
    ) {
        // Must run before start(). It clears the inherited released flag so meetingCallback
        // handles results again, derives needStartMirror from the current castType, and registers
        // for bus events.
        mActivity = activity
        mViewModel = viewModel
        mBinding = binding
        isReleased.set(false)
        needStartMirror = castType == CAST_SCREEN
        registerEventBus()
    }

    override fun joinAfter(type: Int) {
        // The view model gets the result first, so the UI reflects it in every branch, including
        // types that are neither SUCCESS nor FAILURE.
        mViewModel?.setCreateRoomState(type)
        LePlayLog.online(TAG, "meeting_event:joinAfter " + type + "  成功:1 失败:0")
        // Reattach path: RTC and mirroring are still live, so it skips joinRtc(). It only re-adds
        // the meeting callback, rejoins the desk and the retry controller, re-syncs the capture
        // state, unmutes playback and consumes the flag.
        if (type == SUCCESS && reAttachKeepMirror) {
            LePlayLog.online(TAG, "meeting_event:joinAfter reAttach keep mirror, skip joinRtc")
            val helper = LelinkHelper.getInstance()
            // The contains check keeps one registration. Adding the same callback twice would
            // deliver every meeting event to it twice.
            if (!helper.meetingEventCallback.list.contains(meetingCallback)) {
                helper.meetingEventCallback.list.add(meetingCallback)
            }
            joinDesk(deskMeetingId ?: "")
            mActivity?.let { activity ->
                mViewModel?.let { viewModel ->
                    MeetingRetryController.mInstance.init(roomId, 0, activity, mDeskView?.joinDeskView, viewModel)
                }
            }
            mViewModel?.setScreenCapture(helper.isStartMirroring)
            helper.muteAllPlayStreamAudio(false)
            reAttachKeepMirror = false
            return
        }
        if (type == SUCCESS) {
            // Only a session that created its own room (code is null) tells the TV to join. With
            // no device connected yet, connectListener sends the notice when a connection arrives.
            if (code == null) {
                if (SDKManager.getInstance().onConnectServiceInfo != null) {
                    notifyTvJoinMeeting()
                } else {
                    ObserverManager.getInstance().add(connectListener)
                }
            }
            // Saves the meeting id, or an empty string when it is null, as the credential for this
            // join before RTC and desk start.
            MeetingJoinCredentialStore.save(MeetingJoinCredentialStore.Identity(meetingId ?: ""))
            joinRtc()
            joinDesk(deskMeetingId ?: "")
            mActivity?.let { activity ->
                mViewModel?.let { viewModel ->
                    MeetingRetryController.mInstance.init(roomId, 0, activity, mDeskView?.joinDeskView, viewModel)
                }
            }
        } else if (type == FAILURE) {
            // Bus subscribers get the failure before release() unregisters this instance and
            // clears the session.
            LeboEvent.getDefault().post(MeetingEvent(FAILURE))
            release()
        }
    }

    // 云端桌面
    private var joinDeskStartTime: Long = 0
    /**
     * Registered with LelinkHelper in joinDesk() and removed in release(), so desk events reach
     * only the current session.
     */
    private val deskCallback = object : DeskEventCallback() {
        override fun onStart(uuid: String) {
            // Desk is running. The steps are: clear the error flag, mute desk audio while screen
            // sharing, push pending content, start periodic desk reports and quality collection,
            // then report the join latency.
            mDeskIsError = false
            if (DiscussTools.INSTANCE.isScreenShare()) {
                LelinkHelper.getInstance().setDeskMute(true)
                LePlayLog.i(
                    TAG,
                    " the mirror status is capture mute desk audio  "
                )
            }
            // Together with the cloud start message in meetingCallback, this is one of the paths
            // into startUploadContent(). That method clears each link after opening it, so a
            // second pass does not reopen it.
            startUploadContent()
            startDeskDataCountTimer()
            QualityCollection.getInstance().startTask()

            if (SDKManager.getInstance().onConnectServiceInfo != null) {
                CastRecordHelper.recordCast(SDKManager.getInstance().onConnectServiceInfo.uid)
            }

            // lt is the time from the LelinkHelper.joinDesk() call in tryStart() to this callback.
            DataReportHelper.castEvent(
                "request_vrviu_join_desktop_after",
                meetingId,
                lt = System.currentTimeMillis() - joinDeskStartTime
            )
            LePlayLog.online(
                TAG,
                "meeting_event:joinDesktopMsg result:success roomId:"
                        + roomId
                        + " desktopType:"
                        + LelinkHelper.getInstance().mCurDeskTypeStr
                        + " sceneType:meeting"
            )
            DataReportHelper.castKeyEvent("云桌面渲染成功")
        }

        override fun onStop(code: Int, msg: String?) {
            LePlayLog.i(TAG, "onStop:$msg")

        }

        override fun onError(errorCode: Int, reportCode: Int, msg: String?) {
            LePlayLog.i(TAG, "onError:$errorCode,msg:$msg")
            // Only the first error after a start is reported. Later errors are just logged until
            // onStart clears mDeskIsError.
            if (!mDeskIsError) {
                mDeskIsError = true
                DataReportHelper.castEvent(
                    "request_vrviu_join_desktop_after",
                    meetingId,
                    status = 0,
                    errorType = "$errorCode,$msg",
                    errorCode = reportCode.toString(),
                    lt = System.currentTimeMillis() - joinDeskStartTime
                )

                LePlayLog.online(
                    TAG,
                    "meeting_event:oinDesktopMsg result:failed roomId:"
                            + roomId
                            + " desktopType:"
                            + LelinkHelper.getInstance().mCurDeskTypeStr
                            + " sceneType:meeting"
                            + " errorCode:" + reportCode + " errorType:" + errorCode + "," + msg
                )

            }
        }

        override fun onStatus(code: Int, msg: String?, value1: Int, value2: Int, reportCode: Int) {
            LePlayLog.i(TAG, "onStatus:$code,msg:$msg")
        }

        override fun onStreamParams(paramsJson: String) {
            LePlayLog.i(TAG, "onStreamParams:$paramsJson")
        }
    }

    // 会议
    private var joinRtcStartTime: Long = 0
    /**
     * Added to LelinkHelper in joinRtc() or on reattach, and removed in release(). Every handler
     * reads the shared session fields.
     */
    private val meetingCallback = object : MeetingEventCallback() {
        override fun joinMeetingCallBack(code: Int, msg: String?) {
            LePlayLog.i(
                TAG,
                "meeting_event:joinMeetingCallBack:" + code + ",msg:"
                        + msg + " roomId:" + roomId + " isReleased:" + isReleased.get()
            )
            // Results that arrive after release() are dropped, so a late join result cannot start
            // a publish stream for a torn-down session.
            if (isReleased.get()) {
                return
            }

            if (code == 0) {
                DiscussTools.INSTANCE.setIsInMeeting(true)
                DataReportHelper.castEvent(
                    "request_zego_join_rtc_after",
                    meetingId,
                    lt = System.currentTimeMillis() - joinRtcStartTime
                )
                // Screen-share sessions start mirroring once by clicking the real mirror button,
                // so the same path runs as for a manual tap.
                if (needStartMirror) {
                    needStartMirror = false
                    mBinding?.toolView?.toolViewOne?.mirrorBtn?.performClick()
                }

                LePlayLog.online(
                    TAG,
                    "meeting_event:joinRTCRoomMsg result:success roomId:"
                            + roomId
                            + " rtcType:"
                            + LelinkHelper.getInstance().mCurRTCTypeStr
                            + " sceneType:meeting"
                )
                // The publish stream id joins user and meeting ids: user 42 in meeting 7 gives
                // 0_42_7. The quality and state handlers below match streams against this value.
                streamId = "0_" + userId + "_" + meetingId
                LelinkHelper.getInstance().startPushMeetingStream(
                    streamId,
                    null
                )
            } else {
                LePlayLog.i(TAG, "加入RTC房间失败*****" + meetingId + "," + msg)
                DataReportHelper.castEvent(
                    "request_zego_join_rtc_after",
                    meetingId,
                    status = 0,
                    errorType = msg,
                    errorCode = code.toString(),
                    lt = System.currentTimeMillis() - joinRtcStartTime
                )
                LePlayLog.online(
                    TAG,
                    "meeting_event:joinRTCRoomMsg result:failed roomId:"
                            + roomId
                            + " rtcType:"
                            + LelinkHelper.getInstance().mCurRTCTypeStr
                            + " sceneType:meeting"
                )
            }
        }

        override fun logoutMeetingCallBack(code: Int, msg: String?) {
            // 被移出会议且云桌面未在运行时，直接释放
            if (code == 1002055 && !LelinkHelper.getInstance().isInMeetingDesk) {
                LePlayLog.online(TAG, "kicked out while desk not alive, release")
                Handler(Looper.getMainLooper()).post {
                    release()
                }
            }
        }

        override fun onRemoteSoundLevelUpdate(
            uidSoundLevels: HashMap<String, Float>?
        ) {
        }

        // Routes quality by stream id. The aux stream fills the share video metrics. This user's
        // own stream fills the audio metrics, but only while the view model reports the mic on.
        // Other streams are ignored.
        override fun onPublisherQualityUpdate(
            streamID: String?,
            quality: PublishStreamQuality
        ) {
            val status = quality
            if (streamID == null) {
                return
            }
            if (streamID == auxStreamID) {
                //云桌面质量
                QualityCollection.getInstance().shareVideoFps = status.videoSendFPS.toInt()
                QualityCollection.getInstance().shareVideoRate = status.videoKBPS.toFloat()
                QualityCollection.getInstance().shareVideoRtt = status.rtt.toFloat()
            } else if (streamID == streamId) {
                //麦克风质量监测
                val b = mViewModel?.micOn?.value == true
                if (b) {
                    QualityCollection.getInstance().audioFps = status.audioSendFPS.toInt()
                    QualityCollection.getInstance().audioRate = status.audioKBPS.toFloat()
                    QualityCollection.getInstance().audioRtt = status.rtt.toFloat()
                }
            }

        }

        override fun onPublisherStateUpdate(
            streamID: String?,
            state: Int
        ) {
            super.onPublisherStateUpdate(streamID, state)
            // For any state other than 2, the matching metrics are set to -1, so QualityCollection
            // holds no stale values for a stream that is not publishing.
            if (state == 2) {
                return
            }
            if (streamID == null) {
                return
            }
            if (streamID == auxStreamID) {
                QualityCollection.getInstance().shareVideoFps = -1
                QualityCollection.getInstance().shareVideoRate = -1f
                QualityCollection.getInstance().shareVideoRtt = -1f
            } else if (streamID == streamId) {
                QualityCollection.getInstance().audioFps = -1
                QualityCollection.getInstance().audioRate = -1f
                QualityCollection.getInstance().audioRtt = -1f
            }
        }

        override fun onRoomStreamUpdate(
            updateType: Int,
            streamList: ArrayList<StreamBean>?
        ) {
            if (streamList != null) {
                for (bean in streamList) {
                    // updateType 0 starts playback of every listed stream. Any other type stops
                    // every listed stream.
                    if (updateType == 0) {
                        LelinkHelper.getInstance().startPlayMeetingStream(bean.streamID, null)
                    } else {
                        LelinkHelper.getInstance().stopPlayMeetingStream(bean.streamID)
                    }
                }
            }
        }

        override fun receiveMeetingMsg(meetingMsgBeans: ArrayList<ReceiveMeetingMsgBean>?) {
            for (meetingMsgBean in meetingMsgBeans!!) {
                LePlayLog.i(
                    TAG,
                    "receiveMeetingMsg:" + meetingMsgBean.meetingMsgBean?.cmdType
                )
                // Each message is dispatched by cmdType. Types not listed below are skipped.
                val cmdType = meetingMsgBean.meetingMsgBean?.cmdType
                if (cmdType == 30037) {
                    try {
                        val msg = meetingMsgBean.meetingMsgBean!!.msg
                        val targetUid = msg.optString("uid")
                        LePlayLog.i(TAG, "tv 开/关麦克风消息:$msg")
                        // The mic change applies only when the message targets this user's uid.
                        // mute 1 closes the mic and any other value opens it.
                        if (uid == targetUid) {
                            if (msg.optInt("mute") == 1) {
                                //关闭麦克风
                                LePlayLog.i(TAG, "Tv 关闭成员麦克风")
                                // True when there is no view model or the mic is not already off.
                                // An already muted user therefore gets no toast and no second
                                // close.
                                if (!(mViewModel != null && mViewModel!!.micOn
                                        .value == false)
                                ) {
                                    DiscussTools.INSTANCE.closeMic()
                                    ToastUtils.toastMessage("您已被静音")
                                }
                            } else {
                                LePlayLog.i(TAG, "Tv 打开成员麦克风")
                                if (!(mViewModel != null && mViewModel!!.micOn
                                        .value == true)
                                ) {
                                    DiscussTools.INSTANCE.openMic()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LePlayLog.w(TAG, e)
                    }
                } else if (cmdType == 90002) {
                    // cloudStartFlag lets the content upload run once per session even if this
                    // message repeats. joinRoom() also sets it, so sessions that joined by code
                    // never reach this path.
                    if (cloudStartFlag) {
                        continue
                    }
                    cloudStartFlag = true
                    LePlayLog.online(
                        TAG,
                        "meeting_event:cloud app is start!!"
                    )
                    startUploadContent()
                } else if (cmdType == 90000) {
                    ToastUtils.toastMessage(R.string.host_net_low)
                } else if (cmdType == 20002) {
                    // Release happens only when the desk is not running.
                    if (!LelinkHelper.getInstance().isInMeetingDesk) {
                        LePlayLog.online(TAG, "stop meeting msg while desk not alive, release")
                        Handler(Looper.getMainLooper()).post {
                            release()
                        }
                    }
                } else if (cmdType == 30039) {
                    // Setting isSwitchDesk before rejoining keeps notifyTvJoinMeeting() from
                    // sending the TV another join notice during the switch.
                    isSwitchDesk = true
                    requestJoinRoom(meetingId)
                }
            }
        }

        override fun onEchoHowlingState(howling: Boolean) {
            if (howling) {
                ToastUtils.toastMessage(R.string.has_lowling)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun joinDesk(code: String) {
        // Every call builds a fresh CloudDeskView and makes it current, so a join still pending on
        // an older view is dropped by tryStart().
        val view = mActivity?.let { CloudDeskView(it) }
        mDeskView = view
        val joinView = view?.joinDeskView
        LePlayLog.i(
            TAG,
            "joinDesk prepare========" + code + ",mDeskView=" + joinView + " width:" + joinView?.width + " height:" + joinView?.height + " attached:" + joinView?.isAttachedToWindow
        )
        val helper = LelinkHelper.getInstance()
        if (!helper.deskEventCallback.list.contains(deskCallback)) {
            helper.deskEventCallback.list.add(deskCallback)
        }
        // Without an activity there is no view. The join is skipped, but the desk callback stays
        // registered.
        if (joinView == null) return
        // A one-element array lets the local function and both listeners share the started flag.
        val started = booleanArrayOf(false)
        fun tryStart(): Boolean {
            // 只对当前未释放的最新视图加入一次云桌面；视图尺寸未就绪时返回 false 等待布局
            if (started[0]) return true
            // If release() ran, or a newer joinDesk() replaced mDeskView, it answers true so any
            // pending listener detaches without starting the desk.
            if (isReleased.get() || mDeskView !== view) {
                LePlayLog.i(
                    TAG,
                    "joinDesk skip stale view: released=" + isReleased.get() + " sameView=" + (mDeskView === view)
                )
                return true
            }
            if (!joinView.isAttachedToWindow) return false
            if (joinView.width <= 0 || joinView.height <= 0) return false
            started[0] = true
            LePlayLog.i(
                TAG,
                "joinDesk start========" + code + " width:" + joinView.width + " height:" + joinView.height + " attached:" + joinView.isAttachedToWindow
            )
            // The start time is taken right after the join call, so deskCallback.onStart measures
            // from here.
            LelinkHelper.getInstance().joinDesk(joinView, mActivity, code)
            joinDeskStartTime = System.currentTimeMillis()
            DataReportHelper.castEvent(
                "request_vrviu_join_desktop_before",
                meetingId
            )
            return true
        }
        // An attached view is tried now and otherwise waits for layout. A detached view waits for
        // attach, then does the same. For example, a first layout at 0x0 keeps the listener, and a
        // later 1080x608 layout starts the desk and removes the listener.
        if (joinView.isAttachedToWindow) {
            if (!tryStart()) {
                joinView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        if (tryStart()) {
                            joinView.removeOnLayoutChangeListener(this)
                        }
                    }
                })
            }
        } else {
            joinView.doOnAttach {
                if (!tryStart()) {
                    joinView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            if (tryStart()) {
                                joinView.removeOnLayoutChangeListener(this)
                            }
                        }
                    })
                }
            }
        }
    }

    private fun joinRtc() {
        // Camera and speaker always start off and the mic follows isOpenMic. The ids, name and
        // tokens are read from the shared helper fields, which must be filled before this call.
        val params = JoinMeetingParams()
        params.isCameraOn = false
        params.isMicrophoneOn = isOpenMic
        params.isSpeakerOn = false
        params.meetingID = meetingId
        params.userID = uid
        params.nickName = useName
        params.token = zgToken
        params.yunXinToken = yunXinToken
        params.yunXinImToken = yunXinImToken
        params.yunXinImRoomId = yunXinImRoomId
        val helper = LelinkHelper.getInstance()
        // The callback is registered before joinMeeting(), so the join result cannot arrive before
        // anyone listens.
        if (!helper.meetingEventCallback.list.contains(meetingCallback)) {
            helper.meetingEventCallback.list.add(meetingCallback)
        }
        helper.joinMeeting(params)
        joinRtcStartTime = System.currentTimeMillis()
        DataReportHelper.castEvent(
            "request_zego_join_rtc_before",
            meetingId
        )
    }

    fun currentIsCastFile(): Boolean {
        // Lazily reloads a reset type from storage. CAST_FILE, CAST_MINE_FILE and CAST_WX_FILE
        // count as files; CAST_PHOTO and CAST_SHARE_FILE do not.
        if (castType == -1) {
            castType = getCastType()
        }
        return castType == CAST_FILE || castType == CAST_MINE_FILE || castType == CAST_WX_FILE
    }

    fun currentIsCastWeb(): Boolean {
        // Uses the same lazy reload as currentIsCastFile(). Only CAST_WEB returns true.
        if (castType == -1) {
            castType = getCastType()
        }
        return castType == CAST_WEB
    }

    private fun joinRoom(code: String) {
        LePlayLog.online(
            TAG,
            "meeting_event:start join room:$code"
        )
        requestJoinRoom(code)
        // Setting cloudStartFlag at once makes later cloud start messages in meetingCallback skip
        // startUploadContent() for joined rooms.
        setCloudStartFlag(true, 1)
        isJoinRoom = true
    }

    private fun showNoPermissionJoinDialog() {
        // Replaces any open dialog. The dismiss listener clears mConfirmDialog only if it still
        // holds this dialog, so a newer dialog is not lost.
        mConfirmDialog?.dismiss()
        mConfirmDialog = null
        val activity = ActivityLifecycle.getInstance().currentActivity as? FragmentActivity
        // Uses the current foreground activity rather than mActivity, and shows nothing if that
        // activity is not alive.
        if (!Utils.isLiving(activity)) {
            LePlayLog.online(TAG, "showNoPermissionJoinDialog activity is destroy")
            return
        }
        val dialog = ConfirmDialog2(
            activity!!,
            "温馨提示",
            "当前投屏不支持加入",
            "我知道了",
            null,
            NoPermissionConfirmListener()
        )
        dialog.setTitleBold(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener {
            if (mConfirmDialog === dialog) {
                mConfirmDialog = null
            }
        }
        dialog.show()
        mConfirmDialog = dialog
    }

    /**
     * Both buttons do nothing. Closing the dialog is the only effect.
     */
    private class NoPermissionConfirmListener : ConfirmListener {
        override fun onCancel() {
        }

        override fun onOk() {
        }
    }

    private fun notifyTvJoinMeeting() {
        // Skipped during a desk switch. Otherwise the notice goes to the TV uid held by
        // SDKManager, together with the current spaceType.
        if (isSwitchDesk) {
            LePlayLog.i(TAG, "meeting_event:switchDesk not need notify tv")
            return
        }
        val data = SDKManager.getInstance().tempTvUid
        LePlayLog.online(
            TAG,
            "meeting_event:notifyTvJoinMeeting has connect:$data"
        )
        LelinkHelper.getInstance().sendIMMsg(
            1006,
            data,
            spaceType
        )
    }

    fun start() {
        // Clears any reattach intent and starts file or photo uploads. It then creates a room when
        // setCode() left code null, or joins the checked code.
        reAttachKeepMirror = false
        startUploadFile()
        val code = code
        if (code == null) {
            createRoom()
        } else {
            joinRoom(code)
        }
    }

    /**
     * 保留投屏状态重新加入房间；没有房间码时按 start() 处理。
     */
    fun startReAttach() {
        // Copying the field into a local lets the null check smart-cast it for joinRoom().
        val code = code
        if (code == null) {
            LePlayLog.online(TAG, "meeting_event:startReAttach code is null, fallback to start()")
            start()
            return
        }
        LePlayLog.online(TAG, "meeting_event:startReAttach keep mirror, code:$code")
        // The flag must be set before joinRoom(), so the joinAfter() success branch takes the
        // keep-mirror path and leaves the running RTC alone.
        reAttachKeepMirror = true
        startUploadFile()
        joinRoom(code)
    }

    private fun createRoom() {
        // 电视处于会议模式时按纯会议创建，快速投屏按自动类型创建
        val realSpaceType = when {
            TvStatusManager.mInstance.meetingMode == 1 -> SPACE_TYPE_MEETING
            spaceType == SPACE_TYPE_QUICK_CAST -> SPACE_TYPE_AUTO
            else -> SPACE_TYPE_MEETING
        }
        LePlayLog.online(
            TAG,
            "meeting_event:start create room fileParam " + fileParam + " castType:" + castType + " spaceType:" + realSpaceType
        )
        createRoom(fileParam, realSpaceType)
    }

    private fun startUploadFile() {
        LePlayLog.online(TAG, "meeting_event: startUploadFile castType $castType")
        // Only CAST_FILE and CAST_PHOTO start an upload here. Every other type, including -1, does
        // nothing.
        when (castType) {
            CAST_FILE -> {   // 文件
                DiscussTools.INSTANCE.startUploadDoc()
            }
            CAST_PHOTO -> {   // 手机相册
                DiscussTools.INSTANCE.startUploadFile()
            }
        }
    }

    // 文件和相册投屏不在此上传内容
    private fun startUploadContent() {

        // These two types already started uploading in startUploadFile(), so they are skipped
        // here.
        if (castType == CAST_FILE || castType == CAST_PHOTO) {
            LePlayLog.i(TAG, "ignore content")
            return
        }
        LePlayLog.online(
            TAG,
            "meeting_event: startUploadContent $castType"
        )
        // 未设置投屏类型且没有房间码时为纯会议，自动成为主持人
        if (castType == -1 && code == null) {
            LePlayLog.i(TAG, "pure meeting created, auto become host")
            mViewModel?.setAutoBecomeHost(true)
        }

        val contentData = CastContentData.INSTANCE
        if (castType == CAST_WEB) {   // 在线网页
            cast_action_source_type = "3"
            // The link is cleared after opening, so a second call in the same session does not
            // open it again.
            if (!TextUtils.isEmpty(contentData.getWebLink())) {
                DiscussTools.INSTANCE.startOpenWeb(contentData.getWebLink())
                contentData.setWebLink("")
            }
        } else if (castType == CAST_ONLINE_DOC || castType == CAST_WX_FILE || castType == CAST_MINE_FILE) { // 在线文档  微信文件 我的文件
            if (!TextUtils.isEmpty(contentData.getWebLink())) {
                DiscussTools.INSTANCE.startOpenWeb(contentData.getWebLink())
                contentData.setWebLink("")
            }
            DiscussTools.INSTANCE.startUploadDoc()

            val wpsLinkList = contentData.wpsLinkList
            // An empty list returns here. A null list skips the loop, and the clear call below
            // then does nothing.
            if (wpsLinkList != null && wpsLinkList.isEmpty()) {
                return
            }
            if (wpsLinkList != null) {
                for (bean in wpsLinkList) {
                    DiscussTools.INSTANCE.openDocWithType(bean)
                }
            }
            // Clearing the shared list after opening each entry keeps the documents from being
            // opened twice.
            CastContentData.INSTANCE.wpsLinkList?.clear()
        }
    }

    @LeboSubscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        // Handles pass messages from the TV by passtype. Other types, or a null payload, are
        // ignored.
        LePlayLog.i(TAG, "pass msg=" + msgEvent.data)
        if (msgEvent.data != null) {
            val type = msgEvent.data!!.passtype
            if (type != null && type == 1007) {
                // 未登录提示通知
                LePlayLog.i(
                    TAG,
                    "tv uid======" + msgEvent.data!!.uid + "  state=====" + msgEvent.data!!.state
                )

                val v = msgEvent.data!!.isLogin
                // A null isLogin counts as logged in. Only 0 brings up the login prompt.
                if (v == null || v != 0) {
                    LePlayLog.i(TAG, "tv已登录")
                } else {
                    confirmTvLogin()
                }

                // State 1 with a meeting id means the TV is already in a session. The reply is
                // still sent when spaceArr is set and spaceType is 4; otherwise the user is told
                // to exit on the TV first.
                if (msgEvent.data!!.state == 1 && !TextUtils.isEmpty(msgEvent.data!!.meetingID)) {
                    // 电视正在会议中
                    if (!TextUtils.isEmpty(msgEvent.data!!.spaceArr) && msgEvent.data!!.spaceType == 4) {
                        LelinkHelper.getInstance().sendIMMsg(
                            1000,
                            msgEvent.data!!.uid
                        )
                    } else {
                        DialogUtils.showAlertDialog(
                            mActivity,
                            "当前电视投屏中",
                            "请在电视端退出投屏后再试",
                            "我知道了",
                            null
                        )
                    }
                } else {
                    LelinkHelper.getInstance().sendIMMsg(
                        1000,
                        msgEvent.data!!.uid
                    )
                }
            } else if (type != null && type == 209) {
                // 电视是否登录发来的消息
                val v = msgEvent.data!!.isLogin
                if (v == null || v != 0) {
                    LePlayLog.i(TAG, "tv已登录")
                    dismissConfirmPopupWindow()
                } else { // 未登录
                    confirmTvLogin()
                }
            } else if (type != null && type == 2002) {  //投屏结果通知
                var success = false

                // Success needs both state 1 and a meeting id equal to this session's, so a result
                // for another meeting counts as a failure.
                if (msgEvent.data!!.state == 1 && meetingId == msgEvent.data!!.meetingID) {  // 成功
                    success = true
                }
                LePlayLog.i(
                    TAG,
                    "meeting_event:是否投屏成功=" + success + " " + msgEvent.data!!.uid
                )
                DataReportHelper.castKeyEvent(if (success) "会议中投屏：成功" else "会议中投屏：失败,失败原因:" + msgEvent.data!!.msg)

                mViewModel?.setCastStatus(success)
            }
        }
    }

    @LeboSubscribe
    fun onEvent(applyJoinRoomEvent: ApplyJoinRoomEvent) {
        LePlayLog.i(
            TAG,
            "meeting_event:applyJoinRoomEvent:" + applyJoinRoomEvent.type
        )

        // Type 1 queues another user's request for the host, type 2 continues into the room after
        // approval, and type 3 reports the host's refusal. Other types are ignored.
        when (applyJoinRoomEvent.type) {
            1 -> {
                // 将新的申请事件添加到队列中
                addToApplyQueue(applyJoinRoomEvent)
            }

            2 -> {
                // The room code comes from the waiting dialog's extraData, set in
                // showApplyDialog(). With no dialog, or no code, nothing opens.
                code = mConfirmDialog?.extraData as? String
                dismissConfirmDialog()
                if (TextUtils.isEmpty(code)) {
                    LePlayLog.i(TAG, "meeting_event:applyJoinRoomEvent:code is null")
                    return
                }
                // spaceType is set to SPACE_TYPE_MEETING before the discuss screen opens.
                spaceType = SPACE_TYPE_MEETING
                val activity = ActivityLifecycle.getInstance().currentActivity
                val intent = Intent(activity, CreateDiscussActivity::class.java)
                activity?.startActivity(intent)
            }

            3 -> {
                dismissConfirmDialog()
                ToastUtils.toastMessage("主持人已拒绝")
                // Unregisters from the bus, so no more events reach this instance until init() or
                // setCode() registers it again.
                unregisterEventBus()
            }
        }
    }

    private fun confirmTvLogin() {
        try {
            // Builds a popup only when none is showing, so repeated not-logged-in messages show
            // one prompt. OK opens the capture screen with request code 2011.
            if (confirmPopupWindow == null || !confirmPopupWindow!!.isShowing) {
                val txtTvNotLogin = Utils.getContext().getString(R.string.tv_not_login)
                confirmPopupWindow = ConfirmPopupWindow(mActivity,
                    Utils.getContext().getString(R.string.tip),
                    txtTvNotLogin,
                        Utils.getContext().getString(R.string.scan_qr_to_login),
                        Utils.getContext().getString(R.string.cancel),
                    object : ConfirmPopupWindow.ButtonOnclickListener {
                        override fun onOk() {
                            ARouterUtils.navigation(
                                "/app/CaptureActivity",
                                null,
                                mActivity,
                                2011
                            )
                        }

                        override fun onCancel() {
                            LePlayLog.w(TAG, "用户点击了取消")
                        }
                    })

                confirmPopupWindow?.showAtLocation(
                    mActivity?.window?.decorView,
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun dismissConfirmDialog() {
        mConfirmDialog?.dismiss()
        mConfirmDialog = null
    }

    /** 消失未登录提示框 */
    fun dismissConfirmPopupWindow() {
        // confirmPopupWindow is also the field used by the host approval popup, so this closes
        // whichever of the two is showing. It is skipped when the activity is gone.
        if (confirmPopupWindow != null && confirmPopupWindow!!.isShowing) {
            if (mActivity != null && !mActivity!!.isDestroyed) {
                confirmPopupWindow!!.dismiss()
            }
        }
    }

    fun setCode(code: String?, end: (Boolean) -> Unit) {
        // A null or empty code clears the stored code and returns without calling end.
        if (code.isNullOrEmpty()) {
            this.code = null
            return
        }
        // A repeat of the code under check returns without calling end. The first call's callback
        // gives the answer.
        if (code == loadingCode) {
            // 同一 code 正在校验中，重复调用忽略
            return
        }
        loadingCode = code

        checkCodeByRoomInfo(code, object : HttpCallBack<RoomInfoBean>() {
            override fun onSuccess(roomInfoBean: RoomInfoBean?) {
                loadingCode = ""
                spaceType = roomInfoBean?.spaceType!!
                // 非快速投屏房间直接加入
                if (spaceType != SPACE_TYPE_QUICK_CAST) {
                    this@MeetingController.code = code
                    end.invoke(true)
                    return
                }
                // 快投房间按加入权限处理
                when (roomInfoBean.addRoomPerm) {
                    1 -> {
                        // 允许直接加入
                        this@MeetingController.code = code
                        end.invoke(true)
                    }

                    2 -> {
                        // 需申请加入
                        end.invoke(false)
                        if (TextUtils.isEmpty(roomInfoBean.id)) {
                            LePlayLog.online(
                                TAG,
                                "checkCodeByRoomInfo 房间id为空"
                            )
                            return
                        }
                        registerEventBus()
                        this@MeetingController.applyJoinRoom(
                            roomInfoBean.id,
                            object : ApplyJoinRoomCallback() {
                                override fun onApplying(applyJoinRoomBean: ApplyJoinRoomBean?) {}
                                override fun onApply(applyAddBean: ApplyAddBean?) {
                                    // The waiting dialog keeps the code in extraData. A type 2
                                    // event then reads it back into code.
                                    applyAddBean?.let { showApplyDialog(code, it) }
                                }

                                override fun rejected() {
                                    showRejectDialog()
                                }

                                override fun noPermission() {
                                    showNoPermissionJoinDialog()
                                }
                            }
                        )
                    }

                    3 -> {
                        // 无权限
                        end.invoke(false)
                        ToastUtils.toastMessage("当前投屏不支持加入，请重新发起")
                        return
                    }

                    4 -> {
                        // 拒绝加入
                        end.invoke(false)
                        ToastUtils.toastMessage("当前投屏不支持加入，请重新发起")
                        return
                    }

                    else -> {}
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                loadingCode = ""
                // Every failure code except 106 shows the server message. end always gets false.
                if (code != 106) {
                    ToastUtils.toastMessage(msg)
                }
                end.invoke(false)
            }
        })
    }

    /**
     * 添加申请到队列
     */
    private fun addToApplyQueue(event: ApplyJoinRoomEvent) {
        // Deduplicates by sessionId under the lock. requestTime is stamped on first arrival, so
        // the countdown can later subtract the time already spent waiting.
        synchronized(applyJoinRoomQueue) {
            // 去重：检查是否已存在相同sessionId的申请
            val exists = applyJoinRoomQueue.any { it.sessionId == event.sessionId }
            if (!exists) {
                event.requestTime = System.currentTimeMillis()
                applyJoinRoomQueue.add(event)
                LePlayLog.i(
                    TAG,
                    "添加申请到队列，当前队列大小: ${applyJoinRoomQueue.size}"
                )
            }
        }
        // 如果当前没有显示弹窗，立即处理下一个申请
        if (!isShowingApplyDialog) {
            processNextApplyRequest()
        }
    }

    /**
     * 清空申请队列
     */
    private fun clearApplyQueue() {
        LePlayLog.i("MeetingController_App", "clearApplyQueue")
        // Drops every pending request and clears the showing flag, so a later request starts a new
        // popup straight away.
        synchronized(applyJoinRoomQueue) {
            applyJoinRoomQueue.clear()
        }
        isShowingApplyDialog = false
    }

    /**
     * 处理下一个申请请求
     */
    private fun processNextApplyRequest() {
        synchronized(applyJoinRoomQueue) {
            if (applyJoinRoomQueue.isNotEmpty()) {
                // Requests are taken first in, first out. The showing flag is set under the same
                // lock, so a concurrent add waits for it.
                val nextEvent = applyJoinRoomQueue.removeAt(0)
                isShowingApplyDialog = true

                // 计算剩余超时时间
                val currentTime = System.currentTimeMillis()
                // Integer division floors the wait. With a 30 s timeout and 12.5 s waited, elapsed
                // is 12 and 18 s remain. After 40 s the result is -10, clamped to 0.
                val elapsedSeconds = (currentTime - nextEvent.requestTime!!) / 1000
                val remainingSeconds =
                    (nextEvent.applyTimeOutSeconds - elapsedSeconds).toInt().coerceAtLeast(0)

                showApplyJoinRoomDialog(
                    nextEvent.sessionId,
                    nextEvent.roomId,
                    nextEvent.applyUsername,
                    remainingSeconds
                )
            } else {
                isShowingApplyDialog = false
            }
        }
    }

    /**
     * 用户申请加入回调
     */
    private fun showApplyJoinRoomDialog(
        sessionId: String?,
        roomId: String?,
        applyUsername: String?,
        applyTimeOutSeconds: Int
    ) {
        val activity = ActivityLifecycle.getInstance().currentActivity as? FragmentActivity
        // If there is no live activity, this request is dropped and the next one is tried. Each
        // call removes one event, so the chain stops when the queue is empty.
        if (!Utils.isLiving(activity)) {
            LePlayLog.i(
                TAG,
                "showApplyJoinRoomDialog activity is destroy"
            )
            // activity销毁时，清理当前弹窗并处理下一个
            isShowingApplyDialog = false
            processNextApplyRequest()
            return
        }

        val txtTitle = "“" + applyUsername + "”加入申请";
        val txtContent = "允许后自动切换为会议投屏（支持多人）";
        val radioButtonText = "本次投屏默认拒绝，不再提示申请加入";

        val action = Ref.ObjectRef<String>()
        action.element = ""
        // isRefuse is 1 while the do-not-prompt box is checked and 0 otherwise. It is sent with
        // the refusal and decides what the dismiss listener does.
        val isRefuse = Ref.IntRef()
        confirmPopupWindow = ConfirmPopupWindow(activity,
            txtTitle,
            txtContent,
            radioButtonText,
            "允许并切换",
            "拒绝",
            object : ConfirmPopupWindow.ButtonCheckBoxOnclickListener {
                override fun onCancel() {
                    // Refuses this session, passing whether later requests should be refused by
                    // default. A failure is only logged.
                    action.element = "cancel"
                    if (sessionId != null) {
                        this@MeetingController.refuseJoinRoom(
                            sessionId,
                            isRefuse.element,
                            object : Callback<HostControlBean?>() {
                                override fun onSuccess(controlBean: HostControlBean?) {}
                                override fun onFailure(code: Int, msg: String?) {
                                    LePlayLog.w(
                                        TAG,
                                        "refuseJoinRoom onFailure:$code,,msg:$msg"
                                    )
                                }
                            })
                    }
                }

                override fun onOk() {
                    // Approving clears every pending request first, so no further popups follow
                    // this one.
                    clearApplyQueue()
                    action.element = "ok"
                    // 点击"允许并切换"时，调用同意接口
                    if (sessionId != null) {
                        this@MeetingController.approveJoinRoom(
                            sessionId,
                            object : Callback<HostControlBean?>() {
                                override fun onSuccess(controlBean: HostControlBean?) {
                                }

                                override fun onFailure(code: Int, msg: String?) {
                                    // Code 123 means this user is no longer host. A dialog says
                                    // so, or a toast when no activity was found.
                                    if (code == 123) {
                                        if (activity == null) {
                                            LePlayLog.w(TAG, "activity==null")
                                            ToastUtils.toastMessage("你已不是主持人,无法允许他人加入会议")
                                        } else {
                                            DialogUtils.showAlertDialog(
                                                activity,
                                                null,
                                                "你已不是主持人,无法允许他人加入会议",
                                                "我知道了",
                                                object : DialogUtils.ButtonListener {
                                                    override fun onCancel() {}
                                                    override fun onOk() {}
                                                })
                                            LePlayLog.w(TAG, "knowClick")
                                        }
                                    }
                                    LePlayLog.w(TAG, "approveJoinCallback onFailure:$code,,msg:$msg")
                                }
                            })
                    }
                }

                override fun onCheckedChanged(isChecked: Boolean) {
                    isRefuse.element = if (isChecked) {
                        1
                    } else {
                        0
                    }
                }

            });
        val mCountdownSeconds = Ref.IntRef()
        mCountdownSeconds.element = applyTimeOutSeconds

        val handler = Handler(Looper.getMainLooper())
        // 使用内部Runnable类来处理倒计时
        val countdownRunnable = ApplyJoinRoomRunnable(mCountdownSeconds, this, handler)

        // Stops the countdown. Without the do-not-prompt box it moves to the next request; with it
        // checked, it drops all pending ones.
        confirmPopupWindow?.setOnDismissListener {
            handler.removeCallbacks(countdownRunnable)
            if (isRefuse.element == 0) {
                // 弹窗被用户手动关闭后，处理下一个申请
                isShowingApplyDialog = false
                processNextApplyRequest()
            } else {
                LePlayLog.i("MeetingController_App", "房间被设置成默认拒绝")
                // 当设置为默认拒绝时，清空队列
                clearApplyQueue()
            }
        }

        confirmPopupWindow?.showAtLocation(
            activity?.window?.decorView,
            Gravity.CENTER,
            0,
            0
        )
        // The first tick runs at once and shows the full count. With 18 s left, the cancel button
        // shows 18s, then 17s a second later.
        handler.post(countdownRunnable)
    }

    // 申请加入弹窗的倒计时
    private class ApplyJoinRoomRunnable(
        private val mCountdownSeconds: Ref.IntRef,
        private val controller: MeetingController,
        private val handler: Handler
    ) : Runnable {
        override fun run() {
            // Stops when the count reaches 0 or the popup is no longer showing. It never closes
            // the popup itself.
            if (mCountdownSeconds.element > 0 && controller.confirmPopupWindow != null && controller.confirmPopupWindow!!.isShowing) {
                controller.confirmPopupWindow!!.setCancelButtonText("拒绝(${mCountdownSeconds.element}s)")
                mCountdownSeconds.element--
                handler.postDelayed(this, 1000)
            }
        }
    }

    private fun registerEventBus() {
        LePlayLog.online(
            TAG,
            "meeting_event:registerEventBus:$isRegister"
        )
        if (!isRegister) {
            // Registering makes the onEvent methods above receive events. isRegister stops
            // duplicate registration.
            LeboEvent.getDefault().register(this)
            isRegister = true
        }
    }

    private fun unregisterEventBus() {
        LePlayLog.online(
            TAG,
            "meeting_event:unregisterEventBus:$isRegister"
        )
        if (isRegister) {
            // Runs only when registered, so repeated calls from release() and the refusal handler
            // are harmless.
            LeboEvent.getDefault().unRegister(this)
            isRegister = false
        }
    }

    fun release(keepCode: Boolean = false) {
        LePlayLog.online(TAG, "meeting_event:release keepCode=$keepCode")
        // Released is set first so late meeting results bail out. The steps are: reset session
        // fields, cancel the report timer, detach both callbacks, unregister from the bus, release
        // the meeting, stop capture if mirroring, drop queued requests and reset degrade state.
        isReleased.set(true)
        reAttachKeepMirror = false
        // keepCode true keeps the room code, so a later start() or startReAttach() can join the
        // same room again.
        if (!keepCode) code = null
        fileParam = null
        roomId = ""
        mDeskIsError = false
        castType = -1
        isJoinRoom = false
        if (mDeskDataCountTimer != null) {
            mDeskDataCountTimer?.cancel()
            mDeskDataCountTimer = null
        }
        if (mDeskDataCountTimerTask != null) {
            mDeskDataCountTimerTask?.cancel()
            mDeskDataCountTimerTask = null
        }
        cloudStartFlag = false
        isSwitchDesk = false
        imIsConnected = false
        spaceType = SPACE_TYPE_MEETING
        LelinkHelper.getInstance().mDeskFileData.clear()
        val helper = LelinkHelper.getInstance()
        if (helper.deskEventCallback.list.contains(deskCallback)) {
            helper.deskEventCallback.list.remove(deskCallback)
        }
        if (helper.meetingEventCallback.list.contains(meetingCallback)) {
            helper.meetingEventCallback.list.remove(meetingCallback)
        }
        LelinkHelper.getInstance().isMirrorInDesk = false
        unregisterEventBus()
        DiscussTools.INSTANCE.releaseMeeting(meetingId)
        // Capture is stopped only when the view model reports screen capture on.
        val isMirroring = mViewModel != null && mViewModel!!.screenCapture.value == true
        if (isMirroring) {
            LelinkHelper.getInstance().stopCapture()
        }
        ObserverManager.getInstance().remove(connectListener)

        // 清空申请队列，防止过期申请弹窗在 release 后弹出
        synchronized(applyJoinRoomQueue) {
            applyJoinRoomQueue.clear()
        }
        isShowingApplyDialog = false
        isMeeting = false

        // 停止码率降级上报并重置降级状态
        CastRightsHelper.stopDegradeReport()
        resetDegradeState()
        launchedFromChatUi = false
    }

    /**
     * Added in joinAfter() only when no device is connected. Each connect sends the join notice,
     * and release() removes the listener.
     */
    private val connectListener: ConnectListener = object : ConnectListener {
        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
            LePlayLog.online(
                TAG,
                "meeting_event:notifyTvJoinMeeting wait connected:" + lelinkServiceInfo?.uid
            )
            notifyTvJoinMeeting()
        }

        override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        }
    }

    private fun showRejectDialog() {
        // Follows the same pattern as showNoPermissionJoinDialog(): replace any open dialog and
        // clear the field only if it still holds this one.
        mConfirmDialog?.dismiss()
        mConfirmDialog = null
        val activity = ActivityLifecycle.getInstance().currentActivity as? FragmentActivity
        if (!Utils.isLiving(activity)) {
            LePlayLog.online(
                TAG,
                "showRejectDialog activity is destroy"
            )
            return
        }
        val dialog = ConfirmDialog2(
            activity!!,
            "加入申请发送失败",
            "当前会议已设置为拒绝加入",
            "我知道了",
            null,
            RejectConfirmListener()
        )
        dialog.setTitleBold(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener {
            if (mConfirmDialog === dialog) {
                mConfirmDialog = null
            }
        }
        dialog.show()
        mConfirmDialog = dialog
    }

    /**
     * Exposes the view from the latest joinDesk() call. It is null before the first join or when
     * no activity was bound.
     */
    val deskView: CloudDeskView?
        get() = mDeskView

    private class RejectConfirmListener : ConfirmListener {
        override fun onCancel() {

        }

        override fun onOk() {
        }
    }

    /** 会议中按上报频率定时上报云桌面数据 */
    private fun startDeskDataCountTimer() {
        // The index restarts at 0 and each run reads it, then increments it, so reports carry 0,
        // 1, 2. The first report fires at once, then every getReportDataFre() seconds; 30 gives
        // 30000 ms.
        mDeskDataCountIndex = 0
        val task = object : TimerTask() {
            override fun run() {
                DataReportHelper.castEvent(
                    "cast_on_timer",
                    timerIndex = (mDeskDataCountIndex++).toString(),
                    vrBc = LelinkHelper.getInstance().getCloudDeskData()
                )
            }
        }
        // Cancelling any earlier timer keeps a repeated onStart from running two report loops.
        mDeskDataCountTimer?.cancel()
        mDeskDataCountTimer = Timer()
        mDeskDataCountTimer!!.schedule(
            task,
            0,
            LelinkHelper.getInstance().getReportDataFre() * 1000L
        )
    }

    /**
     * 等待主持人确认的加入申请弹窗
     */
    private fun showApplyDialog(roomCode: String?, applyAddBean: ApplyAddBean) {
        // Replaces any open dialog and shows this user's waiting dialog on the current activity.
        mConfirmDialog?.dismiss()
        mConfirmDialog = null
        val activity = ActivityLifecycle.getInstance().currentActivity as? FragmentActivity
        if (activity == null) {
            return
        }
        if (!Utils.isLiving(activity)) {
            LePlayLog.online(TAG, "showApplyDialog activity is destroy")
            return
        }
        val txtStr2 = "已发送加入申请，请等待主持人确认"
        val dialog = ConfirmDialog2(
            activity,
            "加入申请",
            txtStr2,
            "等待确认中",
            null,
            ApplyDialogConfirmListener()
        )
        dialog.setTitleBold(true)
        // extraData carries the room code to the type 2 branch of onEvent.
        dialog.extraData = roomCode
        // The dialog shows the full count at once, and the first tick runs one second later.
        val second = applyAddBean.applyTimeOutSeconds
        val mCountdownSeconds = intArrayOf(second)
        val txtBtnOkStr = "等待确认中（${mCountdownSeconds[0]}s）"
        dialog.setConfirmBtnText(false, txtBtnOkStr, -1, R.drawable.rect_grayround_8)
        val handler = Handler(Looper.getMainLooper())
        // 使用内部Runnable类来处理倒计时
        val countdownRunnable = ApplyDialogRunnable(mCountdownSeconds, dialog, handler)
        handler.postDelayed(countdownRunnable, 1000)
        dialog.setOnDismissListener {
            handler.removeCallbacks(countdownRunnable)
            if (mConfirmDialog === dialog) {
                mConfirmDialog = null
            }
        }
        // The dialog cannot be cancelled or closed by touch. It closes only through
        // dismissConfirmDialog() when an approval or refusal event arrives, or when another dialog
        // replaces it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        mConfirmDialog = dialog
    }

    // 等待确认弹窗的倒计时
    private class ApplyDialogRunnable(
        private val mCountdownSeconds: IntArray,
        private val dialog: ConfirmDialog2,
        private val handler: Handler
    ) : Runnable {
        override fun run() {
            // Counts down one second per run. A timeout of 30 shows 29 after one second and stops
            // at 0, leaving the dialog open.
            if (mCountdownSeconds[0] > 0) {
                mCountdownSeconds[0]--
                val text = "等待确认中（${mCountdownSeconds[0]}s）"
                dialog.setConfirmBtnText(false, text, -1, R.drawable.rect_grayround_8)
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Both buttons do nothing. The dialog is closed only from code.
     */
    private class ApplyDialogConfirmListener : ConfirmListener {
        override fun onCancel() {
        }

        override fun onOk() {
        }
    }

}
