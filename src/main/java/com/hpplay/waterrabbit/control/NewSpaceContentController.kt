/*
 * Drives a phone's entry into a TV-hosted cast space. preCast registers for events and asks the TV
 * for its status over IM message 1006. onEvent then receives the 1007 reply and either stops, asks
 * the user to confirm, or goes on to doNext. doNext either asks the TV to create a room (2000,
 * answered by 2002) or joins the meeting the TV already has. A single main-looper timeout message
 * guards each IM round trip. The top-level meetingId, roomId and space_state values are shared
 * with helpers, and quit reverses registration, listeners and room membership.
 */
package com.hpplay.waterrabbit.control

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ActivityLifecycleManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.Mirror2WREvent
import com.hpplay.event.PassMsgEvent
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CastSpaceDeskActivity
import com.hpplay.waterrabbit.bean.AutoMirrorBean
import com.hpplay.waterrabbit.callback.CastScreenCallback
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.helper.leave_after_ept
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.space_state
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.model.AppConst
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.popupwindow.RacePopupWindow
import com.hpplay.waterrabbit.view.popupwindow.WaitingPopupWindow
import com.hpplay.waterrabbit.viewmodel.ChooseCastContentViewModel
import com.hpplay.waterrabbit.vm.observeState

/**
 * Dialogs and popups here attach either to the activity given to the constructor or to whichever
 * activity is current at the time, so both must be able to host windows.
 */
@Deprecated(message = "投屏空间控制器，目前只做兼容旧版本")
class NewSpaceContentController(private val activity: FragmentActivity) : BaseContentController() {

    /**
     * Null only when the activity has no application; calls through it then become no-ops via safe
     * calls, so no create-room failure flag is set and no quit request is sent.
     */
    private var viewModel: ChooseCastContentViewModel? = null
    /**
     * Makes register idempotent; unregister resets it so a later preCast registers again.
     */
    private var isRegister = false

    /**
     * doNext passes its useMirror2WR flag with the create-room request. Both mirror confirmation
     * dialogs set it to true, and nothing in this class resets it afterwards.
     */
    private val mAutoMirrorBean = AutoMirrorBean()
    /**
     * Sent as the "castType" extra in joinAfter. preCast stores the caller's value, castScreen
     * uses 5 and joinAgain uses -1.
     */
    var mCastType: Int = 0
    /**
     * Target of the IM messages. checkTvState and the Mirror2WREvent handler set it; while it is
     * null, no status or create-room request is sent.
     */
    var tvUid: String? = null
    /**
     * Receives mirror start and stop from meetingCallback, from MeetingEvent status 9, and from
     * cmd 90001 when it concerns this uid.
     */
    var mCastScreenCallback: CastScreenCallback? = null

    /**
     * Kept so a repeated Mirror2WREvent does not stack a second dialog while one is still showing.
     */
    private var mMirrorTogetherDialog: ConfirmDialog? = null

    init {
        viewModel = activity.application?.let {
            ChooseCastContentViewModel(it)
        }
    }

    fun register() {
        if (isRegister) {
            Logger.i(TAG, "has register")
            return
        }
        isRegister = true
        // The pass-through listener is set before subscribing, so TV replies can arrive as
        // PassMsgEvent in onEvent.
        SDKManager.getInstance().setPassThroughListener()
        Logger.i(TAG, "register:${activity.componentName}")
        LeboEvent.getDefault().register(this)
    }


    fun unregister() {
        Logger.i(TAG, "un register:${activity.componentName}")
        isRegister = false
        // A null token removes every pending message, so an armed timeout cannot fire after
        // unregistering; isRegister is not checked first.
        mHandler.removeCallbacksAndMessages(null)
        LeboEvent.getDefault().unRegister(this)
    }


    fun preCast(castType: Int) {
        mCastType = castType
        LePlayLog.i(TAG, "preCast=====$castType")
        register()
        // The user's choice of cast type is kept in mCastType and only used later, when joinAfter
        // starts the desk activity.
        checkTvState()
    }

    /**
     * 检测tv端的状态
     */
    fun checkTvState(tvUid: String? = SDKManager.getInstance().connectedUid) {
        // Without network nothing is stored and no timeout is armed, so the flow ends here with a
        // toast.
        if (!Utils.isNetworkAvailable(activity)) {
            ToastUtils.toastMessage(R.string.check_net_work_setting)
            return
        }
        this.tvUid = tvUid
        // With no connected TV uid, no query is sent and nothing tells the user.
        tvUid?.let {
            notifyTvCreateRoomStartTime = 0L
            addTimeout()
            DataReportHelper.castEvent("request_receiver_live_status_before", 1)
            // The reply comes back as a PassMsgEvent with passtype 1007, which onEvent handles.
            LelinkHelper.instance.sendIMMsg(
                1006,
                tvUid,
                1
            ) // 获取tv状态
        }

    }

    /**
     * 加入房间
     * @param code
     */
    private fun joinRoom(code: String?, fromTvStatus: Boolean? = false) {
        // 判断镜像开启 提示停止镜像
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            // Cancelling the timeout here stops a late "time out" failure after the user has
            // already been told why the join stopped.
            ToastUtils.toastMessage(R.string.stop_cast_screen_at_first)
            removeTimeout()
            return
        }
        // Written before the request because joinAfter's follow-ups, quit, gotoStopPage and
        // castScreen read this shared value.
        meetingId = code
        Logger.i(TAG, "start join room:$meetingId")
        // fromTvStatus is passed on unchanged; it defaults to false when the caller leaves it out.
        requestJoinRoom(activity, viewModel, 1, fromTvStatus)
    }


    override fun joinAfter() {
        // 成功返回，跳转App到空间投屏
        val intent = Intent(activity, CastSpaceDeskActivity::class.java)
        intent.putExtra("castType", mCastType)
        activity.startActivity(intent)
        WaitingPopupWindow.setFinish()
        // The callback is added only once, so repeated joins do not stack listeners and quit's
        // single remove detaches it.
        if (!LelinkHelper.instance.meetingEventCallback.list.contains(meetingCallback)) {
            LelinkHelper.instance.meetingEventCallback.list.add(meetingCallback)
        }
    }


    // 监听tv空间状态回调
    @LeboSubscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        // Any message without tvIsLoadSo cancels the pending timeout, whatever its type; with
        // tvIsLoadSo set, the timer keeps running.
        if (!msgEvent.tvIsLoadSo) {
            removeTimeout()
        }
        LePlayLog.i(TAG, "pass msg=${msgEvent.data}")
        msgEvent.data?.let { data ->
            if (data.spaceType != 1) {
                LePlayLog.i(TAG, "not space msg++++++++++++++++++++")
                removeTimeout()
                return
            }
            when (data.passtype) {
                // tv端创建房间的结果
                2002 -> {
                    val roomID = data.roomID
                    // A null room id is stored as an empty string so later log lines never print
                    // null.
                    roomId = roomID ?: ""
                    removeTimeout()
                    // createRoomTime is the round trip from notifyTvCreateRoom, e.g. sent at 1000
                    // ms and answered at 4200 ms gives 3200; if no create request set the start
                    // time, it is 0 and the value is the raw current time.
                    DataReportHelper.castEvent(
                        "request_receiver_create_group_after",
                        data.meetingID,
                        -1,
                        data.state,
                        data.msg,
                        createRoomTime = System.currentTimeMillis() - notifyTvCreateRoomStartTime,
                        isKickOff = 1,
                        errorCode = -1
                    )

                    if (data.state == 1) {//获取roomid成功
                        LePlayLog.i(TAG, "get tv room success...${data.meetingID}")
                        LePlayLog.online(
                            TAG,
                            "receiveTVCreateMeetingMsg result:success sceneType:space"
                        )
                        // The join uses the reply's meetingID; the roomID stored above is only
                        // used for logging at exit.
                        joinRoom(data.meetingID)
                    } else {
                        LePlayLog.i(TAG, "get tv room fail...")
                        LePlayLog.online(
                            TAG,
                            "receiveTVCreateMeetingMsg result:failed sceneType:space reason:${data.msg}"
                        )
                        // The common failure handling (hide popup, mark failure on the view model,
                        // toast) runs first; the interacttype branch then adds its own reaction.
                        createRoomFiled("tv create room fail:${data.msg}")
                        when (data.interacttype) {
                            3 -> { //time out
                                LePlayLog.i(TAG, "tv端创建超时")
                            }
                            4 -> { //tv端拒绝
                                DialogUtils.showAlertDialog(
                                    activity,
                                    Utils.getContext().getString(R.string.tip),
                                    Utils.getContext()
                                        .getString(R.string.your_cast_has_been_tv_rejected),
                                    Utils.getContext().getString(R.string.confirm),
                                    null
                                )
                            }
                            313 -> {
                                // Type 313 logs the user out through the verification helper
                                // instead of showing a message.
                                VerificationHelperFactory.getInstance().logout(activity, true)
                            }
                            else -> {
                                // Any other failure type shows the TV's raw message as a second
                                // toast.
                                ToastUtils.toastMessage(data.msg)
                            }
                        }
                    }
                }

                // 检测tv 状态的返回
                1007 -> {
                    removeTimeout()
                    LePlayLog.i(
                        TAG,
                        "tv uid======${SDKManager.getInstance()
                            .connectedUid}  state=====${data.state} space state====${data.spaceState}"
                    )
                    DataReportHelper.castEvent("request_receiver_live_status_after", 1)

                    // A TV already in a meeting ends the flow: the waiting window is hidden and a
                    // toast is shown.
                    if (data.state == 1) {
                        LePlayLog.i(TAG, "tv is in meeting!")
                        WRStatusManager.mInstance.spaceStatus = false, 5
                        space_state = "2"
                        hiddenWindow()
                        ToastUtils.toastMessage(R.string.tv_is_in_meeting)
                        return
                    }
                    // A busy TV needs the user's consent first. Cast type 5 on a TV whose mirror
                    // switch allows mirror2WR gets the switch dialog; every other busy type gets
                    // the race popup.
                    if (checkTvIsBusy(data.tvCastType)) {
                        // 判断是否支持 镜像切换
                        if (data.tvCastType == 5
                            && LelinkHelper.instance
                                .useMirror2WR(data.mirrorSwitchSpace)
                        ) {
                            confirmMirror2WR(
                                data.spaceState,
                                data.meetingID
                            )
                        } else {
                            showConfirmDoNext(data.spaceState, data.meetingID)
                        }

                    } else {
                        // An idle TV goes straight on without asking.
                        doNext(data.spaceState, data.meetingID)
                    }

                }
            }
        }
    }

    private fun checkTvIsBusy(tvCastType: Int): Boolean {
        // Cast types 2 to 5 count as busy, e.g. 1 gives false and 5 gives true.
        return tvCastType == 2 || tvCastType == 3 || tvCastType == 4 || tvCastType == 5
    }

    private fun showConfirmDoNext(spaceState: Int, meetingId: String?) {
        // Only onOk continues the flow. Dismissing the popup leaves nothing pending, because the
        // timeout was already cancelled when the 1007 reply arrived.
        RacePopupWindow(activity).apply {
            callback = object : RacePopupWindow.RacePopupWindowCallback {
                override fun onOk() {
                    doNext(spaceState, meetingId)
                }
            }
            backgroundAlpha(0.4f)
            showAtLocation(
                activity.window?.decorView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0
            )
        }
    }

    private fun doNext(spaceState: Int, meetingId: String?) {
        // The waiting popup is shown before the branch; joinAfter or createRoomFiled close it
        // later.
        WaitingPopupWindow.show(activity, Utils.getContext().getString(R.string.join_tv), false)
        when (spaceState) {
            // Space state 0 means the TV has no meeting yet, so one is requested; 1 joins the TV's
            // existing meeting.
            0 -> {// tv端未建会议，需要创建会议
                space_state = "0"
                DataReportHelper.castEvent("request_receiver_live_status_after", 1)
                notifyTvCreateRoom(mAutoMirrorBean.useMirror2WR)
            }
            1 -> {
                space_state = "1"
                DataReportHelper.castEvent("request_receiver_live_status_after", 1)
                //直接加入会议
                joinTvRoom(meetingId)
            }
        }
    }

    /**
     * Shared by the 2002 failure reply and the timeout handler, so both give the same user-visible
     * result.
     */
    private fun createRoomFiled(msg: String) {
        hiddenWindow()
        viewModel?.setTvCreateRoomFail(true)
        ToastUtils.toastMessage(msg)

    }


    /**
     * Zero means no create-room request is pending. notifyTvCreateRoom sets it, and the timeout
     * handler and the 2002 report use it for elapsed time.
     */
    var notifyTvCreateRoomStartTime: Long = 0
    var createRoomStartTime: Long = 0
    var joinImStartTime: Long = 0

    /**
     * tv端未建会议
     */
    private fun notifyTvCreateRoom(mirror2WR: Boolean) {
        LePlayLog.i(TAG, "notifyTvCreateRoom+++++++++")
        tvUid?.let {
            // Taken just before sending, so the reported duration covers the whole IM round trip.
            notifyTvCreateRoomStartTime = System.currentTimeMillis()
            LePlayLog.online(TAG, "notifyTVCreateMeeting sceneType:space")
            DataReportHelper.castEvent("request_receiver_create_group_before", 1)
            // Message 2000 asks the TV to create the meeting, with the mirror2WR flag passed
            // along; the TV answers with passtype 2002.
            LelinkHelper.instance.sendIMMsg(
                2000,
                it,
                1,
                mirror2WR
            ) // 创建会议
            // Armed after sending; addTimeout replaces any earlier timer, so only one timeout is
            // ever pending.
            addTimeout()
        }
    }

    /**
     * tv端有会议，直接加入会议
     */
    private fun joinTvRoom(code: String?) {
        // Both null and empty codes fail here with a toast, before any network call.
        if (TextUtils.isEmpty(code)) {
            LePlayLog.i(TAG, "meeting id is null...")
            ToastUtils.toastMessage(R.string.join_discuss_failure)
            removeTimeout()
            return
        }
        // 判断镜像开启 提示停止镜像
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            ToastUtils.toastMessage(R.string.stop_cast_screen_at_first)
            removeTimeout()
            return
        }
        joinRoom(code)
    }

    fun hiddenWindow() {
        WaitingPopupWindow.hidden()
    }


    /**
     * A single instance is kept so the list's contains and remove calls in joinAfter and quit
     * match it by identity.
     */
    private val meetingCallback: MeetingEventCallback = object : MeetingEventCallback() {
        override fun onMirrorStart(video: Int) {
            LePlayLog.i(TAG, "onMirrorStart")
            mCastScreenCallback?.onMirrorStart()
        }

        override fun onMirrorStop(video: Int) {
            LePlayLog.i(TAG, "onMirrorStop")
            mCastScreenCallback?.onMirrorStop()
        }

        override fun receiveMeetingMsg(receiveMeetingMsgs: ArrayList<ReceiveMeetingMsgBean>?) {
            for (msgBean in receiveMeetingMsgs!!) {
                LePlayLog.i(
                    TAG,
                    "receiveMeetingMsg cmd=" + msgBean.meetingMsgBean.cmdType + " msg=" + msgBean.meetingMsgBean.msg
                )
                when (msgBean.meetingMsgBean?.cmdType) {
                    // Cmd 20002 means the room was dissolved. scene is read from the message JSON,
                    // and optInt gives 0 when the key is missing; an exception also leaves 0,
                    // which gotoStopPage logs as "quit".
                    20002 -> {
                        leave_after_ept = "2" // 房间解散
                        var scene = 0
                        try {
                            scene = msgBean.meetingMsgBean.msg.optInt("scene")
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                        quit(scene)
                    }
                    90001 -> { // 这里判断主动关闭镜像投屏
                        Logger.i(
                            TAG,
                            "cloud app close mirror+++++++" + msgBean.userInfoBean.userID + " $uid"
                        )
                        // Only a close aimed at this user's own uid stops the local mirror.
                        if (uid == msgBean.userInfoBean.userID) {
                            mCastScreenCallback?.onMirrorStop()
                        }
                    }
                }
            }
        }
    }

    fun removeTimeout() {
        // Removes only the timeout message; other messages stay queued.
        mHandler.removeMessages(TIME_OUT_WHAT)
    }


    /**
     * The timeout handler fires on the main looper; it reports a create-room failure only once
     * notifyTvCreateRoom has set notifyTvCreateRoomStartTime, so a timeout on the 1006 status
     * query alone is logged but shows no failure toast. checkTvState resets the field to 0 before
     * each status query.
     */
    private val mHandler: Handler =
        Handler(Looper.getMainLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == TIME_OUT_WHAT) {
                    LePlayLog.w(TAG, "get tv room time out!!")
                    // A nonzero value here shows the timeout hit the create-room step rather than
                    // the status query.
                    if (notifyTvCreateRoomStartTime != 0L) {
                        createRoomFiled("time out")
                        LePlayLog.online(
                            TAG,
                            "receiveTVCreateMeetingMsg result:failed sceneType:space reason:get tv room time out"
                        )
                        DataReportHelper.castEvent(
                            "request_receiver_create_group_after",
                            castType = -1,
                            status = 0,
                            msg = "time out",
                            createRoomTime = System.currentTimeMillis() - notifyTvCreateRoomStartTime,
                            errorCode = -1
                        )
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, and a plain
                // Handler does nothing there.
                return false
            }
        })

    private fun addTimeout() {
        mHandler.removeMessages(TIME_OUT_WHAT)
        // The delay is 30 * 1000 = 30000 ms from the most recent request.
        mHandler.sendEmptyMessageDelayed(
            TIME_OUT_WHAT,
            30 * 1000.toLong()
        )
    }


    /**
     * 主动退出会议
     */
    fun quitBySelf() {
        // Scene 0 is logged as "quit" on the stop page.
        quit(0)
    }

    private fun quit(scene: Int) {
        //退出会议时移除监听
        if (LelinkHelper.instance.meetingEventCallback.list.contains(meetingCallback)) {
            LePlayLog.i(
                TAG, "LelinkHelper.instance.meetingEventCallback.list removed"
            )
            LelinkHelper.instance.meetingEventCallback.list.remove(meetingCallback)
        }

        //不在会议中
        if (!WRStatusManager.mInstance.spaceExist) {
            LePlayLog.i(TAG, "not in space $scene")
            return
        }
        LePlayLog.i(TAG, "quit space $scene")
        // The steps run in order: quitRoom request, stop page, unregister, then the SDK leaves the
        // meeting and IM room. gotoStopPage reads meetingId before leaveMeeting runs.
        WRStatusManager.mInstance.spaceStatus = false, 3
        //主动退出的相关处理
        quitRoom()
        gotoStopPage(scene)
        unregister()

        LelinkHelper.instance.leaveMeeting(meetingId)
        LelinkHelper.instance.leaveImRoom(3)
    }

    private fun gotoStopPage(scene: Int) {
        // The scene is also stored globally in AppConst. It maps to log text as 0 "quit", 1
        // "dismiss", 5 "kickOff", and any other value gives an empty reason.
        AppConst.currentQuitScene = scene
        val bundle = Bundle()
        bundle.putInt("stop_type", 1)
        bundle.putInt("stop_reason", AppConst.currentQuitScene)
        bundle.putString("meeting_id", meetingId)
        // The stop screen is opened by route path with stop_type 1, the scene as stop_reason, and
        // the current meeting id.
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle)
        LePlayLog.online(
            TAG, "exitMeeting reason:" + when (AppConst.currentQuitScene) {
                0 -> {
                    "quit"
                }
                1 -> {
                    "dismiss"
                }
                5 -> {
                    "kickOff"
                }
                else -> {
                    ""
                }
            } + " sceneType:space roomId:$roomId"
        )
        // leave_after_ept is "2" only if a dissolve message set it earlier; otherwise it is
        // whatever value the shared property already held.
        DataReportHelper.castEvent(
            "cast_leave_after",
            isKickOff = 1,
            leaveAfterEpt = leave_after_ept
        )
    }


    /**
     * 主动退出房间
     */
    private fun quitRoom() {
        val quitRoomParams = java.util.HashMap<String, String?>()
        // The same uid is sent as both "uid" and "quid", with isForbidAdd "0" and the meeting id
        // as "code".
        quitRoomParams["uid"] = uid
        quitRoomParams["isForbidAdd"] = "0"
        quitRoomParams["quid"] = uid
        quitRoomParams["code"] = meetingId
        // The result is observed against the constructor's activity lifecycle through the shared
        // closure object.
        viewModel?.quitRoom(quitRoomParams)?.observeState(activity, NewSpaceContentControllerQuitRoomClosure)
    }


    fun castScreen() {
        // Cast type 5 re-joins the meeting already stored in meetingId, with no TV status query
        // first.
        this.mCastType = 5
        // 屏幕投屏动作
        joinRoom(
            meetingId
        )
    }


    fun joinAgain(roomId: String, fromTvStatus: Boolean? = false) {
        this.mCastType = -1
        // 镜像重新投屏
        LelinkHelper.instance.needJoinRoom = false
        joinRoom(roomId, fromTvStatus)
    }

    @LeboSubscribe
    fun onEvent(meetingEvent: MeetingEvent) {
        // Status 9 is treated as the mirror having stopped.
        if (meetingEvent.status == 9) {
            mCastScreenCallback?.onMirrorStop()
        }
    }


    @LeboSubscribe
    fun onEvent(event: Mirror2WREvent) {
        // Ignored while a screen cast is running. Otherwise tvUid is refreshed from the current
        // connection, so the create request goes to the TV connected now.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            return
        }
        tvUid = SDKManager.getInstance().connectedUid
        if (mMirrorTogetherDialog?.isShowing == true) {
            return
        }
        confirmMirrorTogether()
    }


    private fun confirmMirrorTogether() {
        try {
            // The current foreground activity is used rather than the constructor's. If it is not
            // a FragmentActivity, the cast throws and the catch only logs it.
            val activity: FragmentActivity =
                ActivityLifecycleManager.instance.mCurrentActivity as FragmentActivity
            val msg = Utils.getContext().getString(R.string.confirm_change_mirror2wr)
            val cancelText = Utils.getContext().getString(R.string.with_mirror_togher)
            val confirmText = Utils.getContext().getString(R.string.change_mirror)
            val listener = object : ConfirmDialog.ButtonOnclickListener {
                override fun onCancel() {
                    SDKManager.getInstance().startMirrorCheckRight(false)
                }

                override fun onOk() {
                    mAutoMirrorBean.autoMirrorAfterOpenWR = true
                    mAutoMirrorBean.reuseCapturePermission = false
                    mAutoMirrorBean.useMirror2WR = true
                    // Confirming sends a create-room request with mirror2WR true straight away,
                    // skipping the status query and the waiting popup.
                    notifyTvCreateRoom(mAutoMirrorBean.useMirror2WR)
                }
            }
            mMirrorTogetherDialog = ConfirmDialog(activity, msg, cancelText, confirmText, listener)
            mMirrorTogetherDialog?.show()
        } catch (e: Exception) {
            LePlayLog.w("CastContentController", e)
        }
    }

    /**
     * 这里镜像切换模式
     * 1.并发
     * 2. 镜像切换
     */
    private fun confirmMirror2WR(state: Int, meetingId: String?) {
        try {
            val activity: FragmentActivity =
                ActivityLifecycleManager.instance.mCurrentActivity as FragmentActivity
            val msg = Utils.getContext().getString(R.string.confirm_change_mirror2wr)
            val cancelText = Utils.getContext().getString(R.string.with_mirror_togher)
            val confirmText = Utils.getContext().getString(R.string.change_mirror)
            val listener = object : ConfirmDialog.ButtonOnclickListener {
                override fun onCancel() {
                    showConfirmDoNext(state, meetingId)
                }

                // Here the confirm button asks the TV for a room with mirror2WR true, while
                // cancel falls back to the race confirmation. state is the TV's space state.
                override fun onOk() {
                    mAutoMirrorBean.autoMirrorAfterOpenWR = true
                    mAutoMirrorBean.reuseCapturePermission = false
                    mAutoMirrorBean.useMirror2WR = true
                    notifyTvCreateRoom(mAutoMirrorBean.useMirror2WR)
                }

            }
            // This dialog is not stored in mMirrorTogetherDialog, so the Mirror2WREvent showing
            // check cannot see it.
            val confirmDialog = ConfirmDialog(activity, msg, cancelText, confirmText, listener)
            confirmDialog.show()
        } catch (e: Exception) {
            LePlayLog.w("CastContentController", e)
        }
    }

    companion object {
        const val TAG = "NewSpaceContentController"
        /**
         * The message id shared by addTimeout, removeTimeout and the handler's what check.
         */
        const val TIME_OUT_WHAT: Int = 0
    }
}
