/*
 * Runs the phone side of starting a meeting on a connected TV: it checks the TV's state, asks the
 * TV to create a room, joins that room and then opens CreateDiscussActivity. Requests go out as IM
 * messages through LelinkHelper, and replies come back as PassMsgEvent on onEvent, which branches
 * on passtype. Reply 1007 answers the state check and leads to doNext or a confirmation popup.
 * Reply 2002 carries the created room and leads to joinRoom, and reply 209 is handed to the login
 * callback. A main-looper handler holds one 30-second timeout, and replies only arrive between
 * register and unregister.
 */
package com.hpplay.waterrabbit.control

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.PassMsgEvent
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.member.dialog.guard.MeetingGuard
import com.hpplay.member.dialog.guard.MemberGuardDialog
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.getRoomName
import com.hpplay.waterrabbit.helper.setMeetingId
import com.hpplay.waterrabbit.helper.setRoomId
import com.hpplay.waterrabbit.helper.setSpace_state
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.popupwindow.RacePopupWindow
import com.hpplay.waterrabbit.view.popupwindow.WaitingPopupWindow
import com.hpplay.waterrabbit.viewmodel.ChooseCastContentViewModel

/**
 * 这个类负责 通知tv创建会议、加入会议房间、处理tv端回传的消息
 */
class CastContentController(
        private val activity: FragmentActivity,
        val viewModel: ChooseCastContentViewModel?) : BaseContentController() {
    companion object {
        /**
         * addTimeout clears any pending message with this what before posting, so at most one
         * timeout is queued at a time.
         */
        const val TIME_OUT_WHAT = 0// 未获取到tv端创建的房间id超时
        const val TAG = "CastContentController"
        const val CAST_FILE = 1
        const val CAST_PHOTO = 2
        const val CAST_WEB = 3
        const val CAST_ONLINE_DOC = 4
    }

    /**
     * Passed to WaitingPopupWindow and reused when a 2002 reply calls joinRoom; doNext's non-zero
     * branch resets it to false.
     */
    var isCreateMeeting = false
    /**
     * Target uid for the IM requests; notifyTvCreateRoom sends nothing while it is null.
     */
    var tvUid: String? = null
    /**
     * Makes register idempotent; only unregister clears it.
     */
    private var isRegister = false
    var isJoined = false
    /**
     * Forwarded unchanged as the "castType" extra in joinAfter; stays -1 unless a caller sets it.
     */
    var castType = -1

    // 是否存在本地文件 true存在 false不存在
    var hasLocalFileInside = false
    fun register() {
        if (isRegister) {
            Logger.i(TAG, "has register")
            return
        }
        isRegister = true
        Logger.i(TAG, "register:${activity.componentName}")
        LeboEvent.getDefault().register(this)
    }

    /**
     * Runs even when not registered, and drops every handler message so a queued timeout cannot
     * fire after leaving.
     */
    fun unregister() {
        Logger.i(TAG, "un register:${activity.componentName}")
        isRegister = false
        isJoined = false
        mHandler.removeCallbacksAndMessages(null)
        LeboEvent.getDefault().unRegister(this)
    }

    // 创建时间轴起点
    var createRoomStartTime = 0L

    // 加群时间轴起点
    var joinImStartTime = 0L
    /**
     * Set when the create request is sent and used for the elapsed time in both the 2002 report
     * and the timeout report; the timeout path reports only when it is non-zero, that is, after a
     * request went out.
     */
    var notifyTvCreateRoomStartTime: Long = 0

    /**
     * notify tv to create group of meeting
     */
    private fun notifyTvCreateRoom() {
        // Returns without showing the popup or arming a timeout when the phone cannot cast.
        if (Utils.checkPhoneStateCannotToCast()) {
            return
        }
        tvUid?.let {
            WaitingPopupWindow.show(activity, getRoomName(), isCreateMeeting)
            LelinkHelper.getInstance().sendIMMsg(2000, it)
            addTimeout()
            notifyTvCreateRoomStartTime = System.currentTimeMillis()
            // 上报 通知tv创建群组之前
            DataReportHelper.castEvent("request_receiver_create_group_before", 0)
            LePlayLog.online(TAG, "notifyTVCreateMeeting sceneType:meeting")
        }
    }

    /**
     * 检测tv相关状态 当前加载的so库 账号是否登录
     */
    var checkTvStating = false

    /**
     * The default argument reads the connected uid at call time. A null uid still overwrites tvUid
     * and sends nothing. checkTvStating stays true until a 1007 reply arrives.
     */
    fun checkTvState(tvUid: String? = SDKManager.getInstance().connectedUid) {
        this.tvUid = tvUid
        tvUid?.let {
            checkTvStating = true
            // 上报 检测TV能力之前
            DataReportHelper.castEvent("request_receiver_live_status_before", 0)
            LelinkHelper.getInstance().sendIMMsg(1006, it)
        }
    }

    /**
     * 加群
     */
    fun joinRoom(code: String, isCreateMeeting: Boolean, fromTvStatus: Boolean? = false) {
        // While screen casting is active, it toasts and cancels the timeout. The phone-state check
        // below returns without touching the timeout.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            ToastUtils.toastMessage(R.string.stop_cast_screen_at_first)
            removeTimeout()
            return
        }
        if (Utils.checkPhoneStateCannotToCast()) {
            return
        }
        this.isCreateMeeting = isCreateMeeting
        WaitingPopupWindow.show(activity, getRoomName(), isCreateMeeting)
        // Stored before logging so getMeetingId reports the new code.
        setMeetingId(code)
        LePlayLog.i(TAG, "start join room:${getMeetingId()} isCreateMeeting:$isCreateMeeting")
        requestJoinRoom(activity, viewModel, 0, fromTvStatus)
    }

    /**
     * Marks the waiting popup finished before hiding it, then unregisters so this controller stops
     * handling pass messages after the activity starts.
     */
    override fun joinAfter() {
        val intent = Intent(activity, CreateDiscussActivity::class.java)
        intent.putExtra("castType", castType)
        intent.putExtra("extra_local_inside", hasLocalFileInside)
        activity.startActivity(intent)
        WaitingPopupWindow.setFinish()
        WaitingPopupWindow.hidden()
        unregister()
    }

    /**
     * 收到pass 信息流处理 - 创建群组 查询tv账号登录信息
     */
    @LeboSubscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        // This only hides the popup and cancels the timeout; the message is still processed below.
        if (!msgEvent.tvIsLoadSo) {
            hiddenWindow()
            removeTimeout()
        }
        Logger.i(TAG, "pass msg=${msgEvent.data}")
        // A null payload ends handling here.
        msgEvent.data?.run {
            val data = this
            // Any non-zero spaceType is treated as not a meeting message: the timeout is cancelled
            // and nothing else happens.
            if (spaceType != 0) {
                LePlayLog.i(TAG, "not meeting msg++++++++++++++++++++")
                removeTimeout()
                return
            }
            when (passtype) {
                2002 -> {
                    // A null roomID is stored as an empty string.
                    setRoomId(roomID ?: "")
                    removeTimeout()
                    // 上报 敲门之后
                    DataReportHelper.castEvent("request_receiver_create_group_after",
                            roomId = data.meetingID,
                            result = data.state,
                            reason = data.msg,
                            time = System.currentTimeMillis() - notifyTvCreateRoomStartTime)
                    // On state 1, the room is joined only when meetingID is non-empty and
                    // Utils.isFastClick() returns true; the join reuses isCreateMeeting from the
                    // request.
                    if (data.state == 1) {
                        Logger.i(TAG, "get tv room success...${data.meetingID}")
                        LePlayLog.online(TAG, "receiveTVCreateMeetingMsg result:success sceneType:meeting")
                        if (TextUtils.isEmpty(data.meetingID)) {
                            Logger.i(TAG, "meeting id is null...")
                            return
                        }
                        if (!Utils.isFastClick()) {
                            LePlayLog.online(TAG, "has get room+++++++++++++")
                            return
                        }
                        joinRoom(data.meetingID, isCreateMeeting)
                    } else {
                        LePlayLog.online(TAG, "receiveTVCreateMeetingMsg result:failed sceneType:meeting reason:${data.msg}")
                        Logger.i(TAG, "get tv room fail...")
                        // interacttype picks the reaction: 3 is only logged, 313 logs out, 4 shows
                        // the rejection alert, 20001 opens the membership guard, and anything else
                        // toasts msg. Every failure then reports false to the view model and hides
                        // the popup.
                        when (data.interacttype) {
                            3 -> {
                                LePlayLog.i(TAG, "tv端创建超时")
                            }
                            313 -> {
                                VerificationHelperFactory.getInstance().logout(activity, true)
                            }
                            4 -> {
                                DialogUtils.showAlertDialog(activity,
                                        Utils.getContext().getString(R.string.tip),
                                        Utils.getContext().getString(R.string.your_cast_has_been_tv_rejected),
                                        Utils.getContext().getString(R.string.confirm),
                                        null)
                            }
                            20001 -> {
                                LePlayLog.i(TAG, "Create Meeting fail: no right")
                                memberGuardDialog.showContent(MeetingGuard(), "meeting_homepage")
                            }
                            else ->
                                ToastUtils.toastMessage(data.msg)
                        }
                        viewModel?.setTvCreateRoomFail(false)
                        hiddenWindow()
                    }
                }
                209 -> {
                    removeTimeout()
                    // The timeout is re-armed only when isLogin equals 1; the callback receives
                    // the raw value, including null.
                    data.isLogin?.run { if (this == 1) addTimeout() }
                    mCheckTvLoginStateCallBack?.invoke(data.isLogin)
                }
                1007 -> {
                    val uid = SDKManager.getInstance().connectedUid
                    Logger.i(TAG, "tv uid======$uid  state=====${data.state}")
                    // The state starts at "0", state 1 sets "2", and spaceState 1 then overrides
                    // it. For example, state=1 and spaceState=1 end as "1".
                    setSpace_state("0")
                    if (data.state == 1) {
                        setSpace_state("2")
                    }
                    if (data.spaceState == 1) {
                        setSpace_state("1")
                    }
                    // 上报 检测TV能力之后
                    DataReportHelper.castEvent("request_receiver_live_status_after", 0)
                    checkTvStating = false
                    // 记录当前tv的登陆状态
                    data.isLogin?.run { SpUtils.putBoolean("tv_login_state", this == 1) }
                    removeTimeout()
                    if (!Utils.isFastClick()) {
                        LePlayLog.online(TAG, "doNext is fast+++++++")
                        return
                    }
                    // Busy types 2, 3, 4 and 5 ask for confirmation, type 8 is dropped, and any
                    // other type goes straight to doNext.
                    if (checkTvIsBusy(data.tvCastType)) {
                        // 如果tv端正在钉钉投屏中, 则不弹窗
                        if (data.tvCastType == 8) {
                            LePlayLog.i(TAG, "tv isDingTalkRooming, ignore doNext")
                        } else {
                            showConfirmDoNext(data.state)
                        }
                    } else {
                        LePlayLog.i(TAG, "doNext TV_IS_IN_ROOM:$spaceType")
                        doNext(data.state)
                    }
                }
            }
        }
    }

    // 检测tv是否登陆
    var mCheckTvLoginStateCallBack: ((Int?) -> Unit)? = null
    /**
     * Replaces any earlier callback; passing null clears it.
     */
    fun checkTvLoginStateCallBack(callback: ((Int?) -> Unit)?) {
        mCheckTvLoginStateCallBack = callback
    }

    /**
     * 投屏或者 提醒去下载
     */
    private fun doNext(state: Int) {
        // State 0 sends the create request only while the current cast type is 9, and any other
        // type does nothing. A non-zero state sends 2001 to the connected service's uid instead.
        if (state == 0) {
            if (CastModel.currentCast.type == 9) {
                tvUid = SDKManager.getInstance().connectedUid
                LePlayLog.i(TAG, "doNext notifyTvCreateRoom")
                notifyTvCreateRoom()
            }
        } else {
            isCreateMeeting = false
            LelinkHelper.getInstance().sendIMMsg(2001, SDKManager.getInstance().getOnConnectServiceInfo().uid, 0)
        }
    }

    /**
     * The popup is created once and reused for the controller's lifetime.
     */
    private var racePopupWindow: RacePopupWindow? = null
    private var raceState = 0

    // 显示确认的窗口
    private fun showConfirmDoNext(state: Int) {
        // While the popup is visible, later calls return early, so raceState keeps the value the
        // user is confirming.
        if (racePopupWindow != null && racePopupWindow?.isShowing == true) {
            return
        }
        // The callback is set only when the popup is first created, and onOk reads the state
        // stored by the latest call.
        raceState = state
        if (racePopupWindow == null) {
            racePopupWindow = RacePopupWindow(activity)
            racePopupWindow?.setCallback(object : RacePopupWindow.RacePopupWindowCallback {
                override fun onOk() {
                    LePlayLog.i(TAG, "onOk+++++++++")
                    doNext(raceState)
                }
            })
        }
        // Dims the background to 0.4 alpha, then anchors the popup at the bottom centre of the
        // activity's decor view.
        racePopupWindow?.backgroundAlpha(0.4f)
        racePopupWindow?.showAtLocation(activity.window?.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    fun hiddenWindow() {
        WaitingPopupWindow.hidden()
    }

    /**
     * Removes only timeout messages; the waiting popup stays visible.
     */
    fun removeTimeout() {
        mHandler.removeMessages(TIME_OUT_WHAT)
    }

    private fun addTimeout() {
        mHandler.removeMessages(TIME_OUT_WHAT)
        mHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, 30 * 1000L)
    }

    /**
     * Returns true only for cast types 2, 3, 4, 5 and 8.
     */
    private fun checkTvIsBusy(castType: Int): Boolean {
        return castType == 2 ||
                castType == 3 ||
                castType == 4 ||
                castType == 5 ||
                castType == 8
    }

    /**
     * The handler runs on the main looper, so the timeout can touch UI. It ignores the timeout
     * unless the current cast type is 9. It reports true to setTvCreateRoomFail, whereas a failed
     * 2002 reply reports false.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            TIME_OUT_WHAT -> {
                if (CastModel.currentCast.type != 9) {
                    return@Callback false
                }
                WaitingPopupWindow.hidden()
                ToastUtils.toastMessage(R.string.meeting_create_meeting_time_out)
                LePlayLog.w(TAG, "get tv room time out!!")
                if (notifyTvCreateRoomStartTime != 0L) {
                    viewModel?.setTvCreateRoomFail(true)
                    LePlayLog.online(TAG, "receiveTVCreateMeetingMsg result:failed sceneType:meeting reason:get tv room time out")
                    DataReportHelper.castEvent("request_receiver_create_group_after", result = 0, reason = "time out", time = System.currentTimeMillis() - notifyTvCreateRoomStartTime)
                }
            }
        }
        // Returning false lets the message fall through to the Handler's own handleMessage.
        return@Callback false
    })
    /**
     * Built on the first 20001 failure and bound to this controller's activity.
     */
    private val memberGuardDialog by lazy {
        MemberGuardDialog(activity)
    }
}
