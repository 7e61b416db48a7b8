/*
 * Runs one friend screen-share session. It creates or joins a room through RtcRoomRepository,
 * enters the RTC channel through ScreenShareManager, and copies mic, audio, resolution and
 * trial-time state into FriendCastStore and RoomStateManager. Teardown goes through
 * stopShareAndDismissRoom and then release. Room events arrive from RtcEventManager, which the
 * constructor registers this instance with as both listener and callback; detachEventCallbacks
 * undoes that once. A trial-time degrade path (applyDegradeRights, a main-looper timer,
 * applyDegradeByType) either caps the resolution or ends the room when time runs out, and a null
 * binding skips only view updates.
 */
package com.hpplay.happycast.share

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.ScreenShareUtil
import com.hpplay.arouter.ARouterUtils
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.util.NotificationUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.WaitShareScreenActivity
import com.hpplay.happycast.databinding.LayoutWaitShareScreenBinding
import com.hpplay.happycast.share.dialog.TipDialog
import com.hpplay.happycast.share.model.RoomInfo
import com.hpplay.happycast.share.tools.NetQualityTool
import com.hpplay.happycast.share.tools.TimerTool
import com.hpplay.helper.mirror_scene
import com.hpplay.member.dialog.guard.FriendCastGuard
import com.hpplay.member.dialog.guard.MemberGuardDialog
import com.hpplay.waterrabbit.control.CastRightsHelper
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.helper.LimitCastHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.view.LimitTimeView
import com.netease.lava.nertc.sdk.video.NERtcVideoView

/**
 * @description 好友屏幕共享业务控制器：联合RtcRoomRepository、ScreenShareManager、ShareScreenDataReport，负责统一的业务控制，
 *      通过创建房间、加入房间、解散房间等操作，管理房间的生命周期。binding 为空时不更新页面UI。
 */
class RtcRoomController(
    private val context: Context,
    private val binding: LayoutWaitShareScreenBinding? = null
) : RtcEventManager.OnRtcEventListener, RtcEventManager.OnRtcCallback{
    private val TAG = "RtcRoomController"
    // 房间相关的网络请求仓库
    private val rtcRoomRepository = RtcRoomRepository(context)

    // wait页面／抽屉页面的状态控制
    private var isOpenMic = false
    /**
     * Shared audio starts on and the mic starts off. toggleAudio pushes audio changes to the SDK
     * and the store only, while mic changes also go to the server.
     */
    private var isOpenAudio = true

    // 当前房间信息：加入RTC房间成功时赋值
    private var currentRoomCode: String? = null
    /**
     * Both are set on RTC join and on a successful getRoomInfo. currentRoomCode also gates every
     * server sync (mic, mirror, dismiss) and is cleared by release and by a successful dismiss.
     */
    private var currentRoomName: String? = null

    // 体验时长降级：剩余时长耗尽后按 degradeType 停止共享或限制分辨率。
    private val rightsHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between applyDegradeRights and clearDegradeRights; while it is set,
     * onTasteTimeOver is ignored and setResolution may cap the height.
     */
    private var degradeConfig: CastRightsHelper.DegradeConfig? = null
    /**
     * Becomes true when remainTime arrives as 0 or when the expiry runnable fires.
     */
    private var degradeExhausted = false
    /**
     * Seconds still left; reduced by the elapsed time each time consumption stops.
     */
    private var degradeRemainingSec = 0
    /**
     * True while a countdown and its server report are running, which stops a second timer from
     * being started.
     */
    private var degradeReporting = false
    /**
     * Uses elapsedRealtime, so changes to the wall clock do not skew the elapsed seconds.
     */
    private var degradeStartedAtMs = 0L
    /**
     * Kept so the pending expiry can be removed from rightsHandler.
     */
    private var degradeExpiry: Runnable? = null
    /**
     * Held so only one guard dialog is shown at a time; its dismiss listener clears it.
     */
    private var degradeGuardDialog: MemberGuardDialog? = null

    /**
     * Each instance receives events from construction on. detachEventCallbacks is the matching
     * removal, guarded by eventCallbacksAttached.
     */
    init {
        RtcEventManager.getInstance().addListener(this)
        RtcEventManager.getInstance().addCallback(this)
    }

    // ==================== 房间创建和加入 ====================

    /**
     * 创建并自动加入房间
     */
    fun createAndJoinRoom(
        onJoinSuccess: (String) -> Unit,
        onCreateFailed: (Throwable) -> Unit = { }
    ) {
        // 创建房间埋点开始
        ShareScreenDataReport.createRoomEventStart()
        // The room name is the user's display name with a fixed suffix. On success the RTC join
        // runs before RoomStateManager stores the room, so onJoinSuccess is called before that
        // state exists.
        rtcRoomRepository.createRtcRoom(
            roomName = "${getUseName()}的屏幕共享",
            uid = getUid()
        ) { result ->
            result.onSuccess { rtcRoomInfo ->
                //创建房间成功，直接加入房间。
                // 通过RoomStateManager保存房间信息和状态，供wait业务使用
                joinRtcRoom(rtcRoomInfo, onJoinSuccess, onCreateFailed)
                RoomStateManager.getInstance().setRoomState(rtcRoomInfo, 1, this, null)
                //创建房间埋点结束
                ShareScreenDataReport.createRoomEventEnd(rtcRoomInfo.roomCode,1,null,null,if (rtcRoomInfo.hasRights == 1) "1" else "2")
            }.onFailure { exception ->
                LePlayLog.w(TAG, "创建房间失败：${exception.message}")
                val networkAvailable = Utils.isNetworkAvailable(context)
                // Loss of network takes priority over any server message here, and an API
                // exception with a blank userMessage falls back to the generic text.
                val msg = when {
                    !networkAvailable -> "网络不可用，请检查网络"
                    exception is RtcRoomApiException ->
                        exception.userMessage.ifBlank { "发起共享失败，请稍后重试" }
                    else -> "发起共享失败，请稍后重试"
                }
                ToastUtils.toastMessage(msg)
                ShareScreenDataReport.createRoomEventEnd(null,1,null,null,"2")
                onCreateFailed(exception)
            }
        }
    }

    /**
     * 加入RTC房间：以下情况调用
        1.创建房间的时候
        2.进入房间的时候
     * 成功时调用onJoinSuccess，出现异常时调用onFailed
     */
    private fun joinRtcRoom(
        rtcRoomInfo: RtcRoomInfo,
        onJoinSuccess: (String) -> Unit,
        onFailed: (Throwable) -> Unit = {}
    ) {
        // An exception from building the bean, from the SDK join or from the store updates goes to
        // the catch, which toasts and calls onFailed. An exception thrown by onJoinSuccess itself
        // is caught too and reported as a join failure.
        try {
            val shareScreenBean =
                ShareScreenBean().apply {
                    this.roomID = rtcRoomInfo.roomCode
                    this.token = rtcRoomInfo.token
                    this.neteaseUid = rtcRoomInfo.uid
                }
            ScreenShareManager.getInstance().joinRoom(shareScreenBean)
            // 记录roomCode 、开始业务进入rtc事件埋点
            ShareScreenDataReport.joinRtcStart(rtcRoomInfo.roomCode,1)
            // Stored after the SDK join call returns, so onJoinChannel and later server syncs can
            // find the code.
            currentRoomCode = rtcRoomInfo.roomCode
            currentRoomName = rtcRoomInfo.roomName
            FriendCastStore.onRoomReady(rtcRoomInfo.roomCode, rtcRoomInfo.roomName.orEmpty())
            // roomCreateTime is preferred, and createTime is used when it is null.
            FriendCastStore.onRoomTiming(rtcRoomInfo.roomCode,rtcRoomInfo.sysTime,rtcRoomInfo.roomCreateTime?:rtcRoomInfo.createTime)
            onJoinSuccess(rtcRoomInfo.roomCode)
        } catch (e: Exception) {
            LePlayLog.w(TAG, "加入RTC房间失败：${e.message}",e)
            ToastUtils.toastMessage("进入共享房间失败，请稍后重试")
            onFailed(e)
        }
    }

    /**
     * 加入房间（从RoomCode）
     * 1. 调用 joinRoom 接口获取 RTC 信息
     * 2. 调用 joinRtcRoom 加入 RTC 房间
     */
    fun joinRoom( roomCode: String, onJoinSuccess: (String) -> Unit) {
        // Unlike createAndJoinRoom, room state is saved before the RTC join, and the limit timer
        // starts only when a binding exists. On failure the hosting Activity, if there is one, is
        // finished.
        rtcRoomRepository.joinRoom(roomCode, getUid()) { result ->
            result.onSuccess { rtcRoomInfo ->
                RoomStateManager.getInstance().setRoomState(rtcRoomInfo, 1, this, null)
                joinRtcRoom(rtcRoomInfo, onJoinSuccess)
                binding?.let { binding ->
                    TimerTool.startLimitTimer(rtcRoomInfo.sysTime,rtcRoomInfo.roomCreateTime,binding.tvTime)
                }
            }.onFailure { exception ->
                LePlayLog.w(TAG, "加入房间失败：${exception.message}")
                val msg =
                    if (Utils.isNetworkAvailable(context))
                        "进入共享失败，请稍后重试"
                    else
                        "网络不可用，请检查网络"
                ToastUtils.toastMessage(msg)
                (context as? Activity)?.finish()
            }
        }
    }

    // ==================== 屏幕共享控制 ====================

    fun startScreenShare() {
        // When trial time is exhausted under degradeType 1, starting is replaced by
        // applyDegradeByType, which ends the room instead of sharing.
        val config = degradeConfig
        if (config != null && degradeExhausted && config.degradeType == 1) {
            applyDegradeByType(config)
            return
        }
        mirror_scene = 2
        ScreenShareManager.getInstance().startScreenShare()
    }

    fun stopScreenShare() {
        // Stop and resume write mirror state 0 and pause writes 1. The write is skipped when no
        // room code is set.
        ScreenShareManager.getInstance().stopScreenShare()
        // 停止时写入镜像状态 0
        updateMirrorState(0)
        FriendCastStore.onSharingStopped()
    }

    /**
     * 暂停共享
     */
    fun pauseScreenShare() {
        ScreenShareManager.getInstance().pauseScreenShare()
        updateMirrorState(1)
    }

    /**
     * 恢复共享
     */
    fun resumeScreenShare() {
        ScreenShareManager.getInstance().resumeScreenShare()
        updateMirrorState(0)
    }

    /**
     * 设置分辨率：分辨率降级生效时，高度不超过降级上限
     */
    fun setResolution(width: Int, height: Int) {
        // The cap applies only after exhaustion with degradeType 0. Example: resolution "480p"
        // gives 854x480, so a 1920x1080 request becomes 854x480 while 640x360 passes through. Only
        // height is compared, so 1920x400 is kept as it is.
        val limitResolution = degradeConfig
            ?.takeIf { degradeExhausted && it.degradeType == 0 }
            ?.let { degradeResolution(it.resolution) }
        val effectiveResolution = when {
            limitResolution != null && height > limitResolution.second -> limitResolution
            else -> width to height
        }
        ResolutionManager.getInstance().setResolution(
            effectiveResolution.first,
            effectiveResolution.second
        )
        // The label is read back from ResolutionManager after setting, so the store shows whatever
        // that manager settled on.
        FriendCastStore.setResolutionLabel(ResolutionManager.getInstance().getResolutionLabel())
    }

    // 抽屉面板audio/mic状态控制
    /**
     * 打开/关闭麦克风
     */
    fun toggleMic() {
        // setMicState updates isOpenMic through updateMicUI, so the report reads the new state: 61
        // after opening, 62 after closing.
        setMicState(!isOpenMic)
        ShareScreenDataReport.buttonClickEvent(if (isOpenMic) 61 else 62)
    }

    /**
     * 打开/关闭共享音频
     */
    fun toggleAudio() {
        // The audio state is changed locally only, with no server call, unlike the mic. 113 is
        // reported when audio turns on and 114 when it turns off.
        isOpenAudio = !isOpenAudio
        ScreenShareManager.getInstance().toggleAudio(isOpenAudio)
        // 同步菜单抽屉界面和房间状态记录
        updateAudioUI(isOpenAudio)
        if (isOpenAudio) {
            ShareScreenDataReport.buttonClickEvent(113)
        } else {
            ShareScreenDataReport.buttonClickEvent(114)
        }
    }

    // 初始化屏幕共享
    fun initScreenShare(activity: Activity) {
        ScreenShareManager.getInstance().initScreenShare(activity)
    }

    /**
     * 本地视频预览：当前不做处理
     */
    fun setupLocalPreview(videoView: NERtcVideoView) {
    }

    /**
     * Same path as toggleMic, but without a click report.
     */
    fun setDefaultMic(open: Boolean) {
        setMicState(open)
    }

    fun isMicOpen(): Boolean = isOpenMic

    /**
     * 释放资源
     */
    private fun release() {
        // clearDegradeRights runs first so a pending expiry runnable cannot fire after teardown.
        // An exception in any step skips the remaining steps and is only logged. RtcEventManager
        // is released last, after this instance has detached.
        try {
            clearDegradeRights()
            ScreenShareManager.getInstance().release()
            RoomStateManager.getInstance().clearRoomState()
            ResolutionManager.getInstance().reset()
            TimerTool.stopTimer()
            currentRoomCode = null
            detachEventCallbacks()
            RtcEventManager.getInstance().release()
        } catch (e: Exception) {
            LePlayLog.w(TAG, "离开房间失败", e)
        }
    }

    /**
     * 获取房间详细信息
     */
    fun getRoomInfo( roomCode: String, showInvitation: Boolean = true,
                     resumeAfterCheck: Boolean = false, onShare: (() -> Unit)? = null ) {
        // On success the code and name are refreshed, and the server's mic state replaces the
        // local one. resumeAfterCheck resumes sharing, and showInvitation opens the share dialog,
        // passing resumeAfterCheck as its isNoMember argument.
        rtcRoomRepository.getRoomInfo(roomCode) { result: Result<RtcRoomInfo> ->
            if (result.isSuccess) {
                val roomInfo = result.getOrThrow()
                ScreenShareUtil.updateRoomCode(roomInfo.roomCode)
                currentRoomCode = roomInfo.roomCode
                currentRoomName = roomInfo.roomName
                updateMicUI(roomInfo.isMicrophoneOpen)
                RoomStateManager.getInstance().setMicrophoneOpen(roomInfo.isMicrophoneOpen)
                if (resumeAfterCheck) {
                    resumeScreenShare()
                }
                if (showInvitation) {
                    showShare(roomCode, resumeAfterCheck, onShare)
                }
            } else if (result.isFailure) {
                val e = result.exceptionOrNull()
                val networkAvailable = Utils.isNetworkAvailable(context)
                val msg =
                    when {
                        // Priority differs from createAndJoinRoom: a NOT_FOUND or other API
                        // message is shown even when offline, and the network check applies only
                        // to other errors.
                        e is RtcRoomApiException && e.kind == RtcRoomApiException.Kind.NOT_FOUND ->
                            e.userMessage.ifBlank { "房间已解散或不存在" }
                        e is RtcRoomApiException ->
                            e.userMessage.ifBlank { "发起共享失败，请稍后重试" }
                        !networkAvailable -> "网络不可用，请检查网络"
                        else -> "发起共享失败，请稍后重试"
                    }
                ToastUtils.toastMessage(msg)
                // Only a missing room releases local state and closes the Activity; every other
                // failure just toasts.
                if (e is RtcRoomApiException &&
                    e.kind == RtcRoomApiException.Kind.NOT_FOUND
                ) {
                    release()
                    (context as? Activity)?.finish()
                }
            }
        }
    }

    /**
     * 是否允许切换VIP分辨率：体验时长耗尽后返回 false。
     */
    fun canSwitchVipResolution(): Boolean = !degradeExhausted

    /**
     * 降级配置对应的分辨率高度上限，没有降级配置时返回 null。
     */
    fun resolutionVipFloorHeight(): Int? {
        // Returns a height whenever a config exists, exhausted or not: 480 when the resolution
        // string contains "480", otherwise 720.
        val config = degradeConfig ?: return null
        return degradeResolution(config.resolution).second
    }

    // 更新当前房间号
    fun setCurrentRoomCode(tempCode: String) {
        this.currentRoomCode = tempCode
    }

    /** Remove event / callback bindings while keeping the SDK available for another joinRoom. */
    fun detachEventCallbacks() {
        // The flag makes repeated calls from stopShareAndDismissRoom and release remove the
        // registrations only once.
        if (!eventCallbacksAttached) return
        eventCallbacksAttached = false
        RtcEventManager.getInstance().removeListener(this)
        RtcEventManager.getInstance().removeCallback(this)
    }

    /**
     * 显示分享对话框
     */
    fun showShare(roomCode: String, isNoMember: Boolean, onShare: (() -> Unit)? = null) {
        // The room name comes from RoomStateManager, not from currentRoomName.
        ScreenShareUtil.showShareDialog(
            context,
            roomCode,
            RoomStateManager.getInstance().currentRoomName,
            isNoMember,
            onShare
        )
    }

    /**
     * 停止共享并解散房间
     */
    fun stopShareAndDismissRoom(reason: Int) {
        // 先解除事件监听，再执行停止流程
        detachEventCallbacks()
        // 停止屏幕共享相关流程
        stopScreenShare()
        // Listeners were detached above, so RTC events raised during this teardown do not call
        // back into it.
        ReCastManager.stopShareScreen(true)
        NetQualityTool.reset()
        // 停止体验倒计时
        stopCountTime()
        SystemHelper.stopForegroundService(context)
        // 通知后台解散房间
        dismissRoom { result ->
            result.onSuccess {
                // Both branches call release, so a failed dismiss, or one refused for lack of a
                // room, still stops the SDK, timers and room state.
                LePlayLog.i(TAG, "解散房间成功")
                release()
            }.onFailure { error ->
                LePlayLog.w(TAG, "解散房间失败: ${error.message}")
                // 解散失败仍然释放本地资源
                release()
            }
        }
        // 记录当前房间退出事件
        currentRoomCode?.let { roomCode ->
            ShareScreenDataReport.roomEndEvent(roomCode, reason, 1)
        }
        // Callers pass 3 for trial, rights and popup endings, 4 on disconnect and 9 for reason
        // 5006; the value is forwarded unchanged.
        FriendCastStore.onRoomEnded(reason)
    }

    /**
     * 通知后台解散当前房间，没有房间时直接回调失败
     */
    private fun dismissRoom(callback: (Result<Unit>) -> Unit) {
        // currentRoomCode is cleared only on success. With no room the callback fails at once,
        // before any request.
        currentRoomCode?.let { roomCode ->
            rtcRoomRepository.dismissRoom(roomCode) { result ->
                result.onSuccess {
                    currentRoomCode = null
                    callback(Result.success(Unit))
                }.onFailure { error ->
                    callback(Result.failure(error))
                }
            }
        } ?: callback(Result.failure(Exception("当前没有房间")))
    }

    /**
     * 停止体验倒计时
     */
    private fun stopCountTime() {
        // -1 is sent to the store, the same value used for unlimited time.
        LePlayLog.i(TAG, "stopCountTime")
        binding?.castCountTime?.stopCountTime()
        FriendCastStore.onTrialRemain(-1)
    }

    // 设置麦克风状态，并同步到服务端
    private fun setMicState(enable: Boolean) {
        // The SDK and UI change first. The server update runs only with a room code, and its
        // failure is logged but not rolled back.
        ScreenShareManager.getInstance().openMicrophone(enable)
        // 同步菜单抽屉界面和房间状态记录
        updateMicUI(enable)
        currentRoomCode?.let { roomCode ->
            rtcRoomRepository.updateMicState(roomCode, getUid(), if (enable) 1 else 0) { result ->
                result.onFailure { exception ->
                    LePlayLog.w(TAG, "更新麦克风状态失败", exception)
                }
            }
        }
    }

    /**
     * Any string containing "480" maps to 854x480; every other value maps to 1280x720.
     */
    private fun degradeResolution(resolution: String): Pair<Int, Int> {
        return when {
            resolution.contains("480") -> 854 to 480
            else -> 1280 to 720
        }
    }

    /**
     * clearDegradeRights runs first, so an earlier timer is stopped and its remaining time
     * replaced. remainTime -1 means unlimited, 0 means already used up and degrades at once, and a
     * positive value starts a countdown.
     */
    internal fun applyDegradeRights(config: CastRightsHelper.DegradeConfig) {
        clearDegradeRights()
        degradeConfig = config
        degradeExhausted = config.remainTime == 0
        degradeRemainingSec = config.remainTime.coerceAtLeast(0)
        LePlayLog.online(TAG, "好友共享命中 degradeConfig: $config")
        when (config.remainTime) {
            // -1：不限时长
            -1 -> FriendCastStore.onTrialRemain(-1)
            0 -> applyDegradeByType(config)
            else -> {
                FriendCastStore.onTrialRemain(config.remainTime)
                startDegradeConsumptionIfNeeded()
            }
        }
    }

    /**
     * Cancels the timer, books the elapsed time, then drops the config, so setResolution,
     * startScreenShare and onTasteTimeOver act as if no degrade rule exists.
     */
    internal fun clearDegradeRights() {
        stopDegradeConsumption()
        degradeConfig = null
        degradeExhausted = false
        degradeRemainingSec = 0
    }

    // 开始消耗剩余体验时长，到期后执行降级
    private fun startDegradeConsumptionIfNeeded() {
        // Example: 300 seconds left schedules the expiry after 300000 ms and starts the server
        // report. When a run is already active or no time is left, no timer is added, and an
        // exhausted config is applied immediately instead.
        val config = degradeConfig ?: return
        if (degradeRemainingSec > 0 && !degradeReporting) {
            degradeReporting = true
            degradeStartedAtMs = SystemClock.elapsedRealtime()
            CastRightsHelper.startDegradeReport()
            // The runnable clears its own handle first, so stopDegradeConsumption has nothing to
            // remove. It then books the elapsed time, marks exhaustion and applies the degrade.
            val expiry = Runnable {
                degradeExpiry = null
                stopDegradeConsumption()
                degradeExhausted = true
                applyDegradeByType(config)
            }
            degradeExpiry = expiry
            rightsHandler.postDelayed(expiry, degradeRemainingSec * 1000L)
            return
        }
        if (degradeExhausted || config.remainTime == 0) {
            applyDegradeByType(config)
        }
    }

    // 停止消耗并按已用时间扣减剩余体验时长
    private fun stopDegradeConsumption() {
        degradeExpiry?.let { rightsHandler.removeCallbacks(it) }
        degradeExpiry = null
        if (degradeReporting) {
            // Example: 300 seconds left and 120 seconds since the start leaves 180, which is
            // pushed to the store. A stop with no active run only resets the start time and the
            // flag.
            val elapsedSec = ((SystemClock.elapsedRealtime() - degradeStartedAtMs) / 1000L).coerceAtLeast(0L).toInt()
            degradeRemainingSec = (degradeRemainingSec - elapsedSec).coerceAtLeast(0)
            FriendCastStore.onTrialRemain(degradeRemainingSec)
            CastRightsHelper.stopDegradeReport()
        }
        degradeStartedAtMs = 0L
        degradeReporting = false
    }

    private fun applyDegradeByType(config: CastRightsHelper.DegradeConfig) {
        // The store gets 0 when the resolution is capped and -1 when the room is ended.
        FriendCastStore.onTrialRemain(if (config.degradeType == 0) 0 else -1)
        // Type 1 ends the session with reason 3 and then shows the member guard; any other type
        // caps the resolution.
        if (config.degradeType == 1) {
            LePlayLog.online(TAG, "好友共享体验耗尽 degradeType=1 → 停止共享并解散房间")
            stopShareAndDismissRoom(3)
            showDegradeGuard()
            return
        }
        val (width, height) = degradeResolution(config.resolution)
        LePlayLog.online(TAG, "好友共享体验耗尽 degradeType=0 → 限制分辨率 ${width}x$height")
        setResolution(width, height)
    }

    /**
     * Shown only for a living Activity, and never twice at the same time.
     */
    private fun showDegradeGuard() {
        val activity = context as? Activity
        if (activity != null && Utils.isLiving(activity)) {
            if (degradeGuardDialog?.isShowing == true) {
                return
            }
            val dialog = MemberGuardDialog(activity)
            dialog.setOnDismissListener { degradeGuardDialog = null }
            dialog.setCancelable(true)
            dialog.showContent(FriendCastGuard(), degraded = true)
            degradeGuardDialog = dialog
            return
        }
        LePlayLog.w(TAG, "showDegradeGuard: Activity is null or finishing")
    }

    private fun showTip(msg: String) {
        // Dialog creation is posted to the UI thread; a dead Activity only logs.
        if (Utils.isLiving(context as Activity)) {
            (context as Activity).runOnUiThread {
                val dialog = TipDialog(context, msg) {}
                dialog.show()
            }
        } else {
            LePlayLog.i(TAG, "activity is finished")
        }
    }


    private fun disMissBuyRightsPopupWindow() {
        // Does nothing when the context is not an Activity.
        val activity = context as? Activity ?: return
        LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(activity)
    }

    /**
     * Negative times are ignored. When the countdown finishes the view only hides itself; ending
     * the room is left to other paths.
     */
    internal fun startCountTime(realTime: Int) {
        if (realTime < 0) {
            LePlayLog.i(TAG, "startCountTime time is ignore")
            return
        }
        LePlayLog.i(TAG, "startCountTime:$realTime")
        binding?.let { binding ->
            val countTime = binding.castCountTime ?: return@let
            countTime.setViewType(40)
            countTime.setLimitTime(realTime)
            countTime.setAuthTimeViewListener(object : LimitTimeView.AuthTimeViewListener{
               override  fun timeOver(type: Int) {
                    LePlayLog.i(
                        TAG,
                        "体验倒计时完成",
                    )
                    countTime.visibility = View.GONE
                }
            })
            countTime.startCountTime()
        }
    }

    fun gotoStopPage() {
        // The notification is cancelled on both paths. Without a binding no stop page opens and
        // the Activity stays.
        NotificationUtils.cancelNotification(context)
        // binding 为空时（chatui 卡片路径）不跳转停止页
        if (binding == null) {
            LePlayLog.i(TAG, "gotoStopPage: chatui card path, stay on home")
            return
        }
        val bundle = Bundle()
        bundle.putString("business", "meeting")
        bundle.putBoolean("showQuestion", true)
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle)
        (context as Activity).finish()
    }

    /**
     * A status of 2 from the popup ends the room with reason 3 and opens the stop page.
     */
    fun showBuyRightsPopupWindow(waitCloseConsumingSecond: Int, businessType: String) {
        val activity = context as? Activity
        if (activity == null || activity.isFinishing) {
            LePlayLog.w(TAG, "Activity is null or finishing")
            return
        }
        LimitCastHelper.getInstance().showBuyMeetingRightsPopupWindow(
            activity,
            businessType,
            waitCloseConsumingSecond
        ) { status ->
            if (status == 2) {
                stopShareAndDismissRoom(3)
                gotoStopPage()
            }
        }
    }

    /**
     * RTC 事件监听（接口 1）
     * 接收成员变更、房间更新、房间结束、网络质量等实时事件
     */
    override fun onMemberJoin(roomCode: String, member: RoomMember) { }


    override fun onMemberUpdate(roomCode: String, member: RoomMember?) { }

    override fun onMemberLeave(roomCode: String, member: RoomMember) { }

    override fun onMemberKick(roomCode: String, member: RoomMember ) { }

    override fun onRoomUpdate(roomCode: String, roomInfo: RoomInfo) { }

    /**
     * 5002, 5005 and 5006 get fixed texts, and any other reason is shown as a number. Only 5006
     * changes the end reason, from 3 to 9.
     */
    override fun onRoomEnd(roomCode: String, reason: Int) {
        val panelText = "共享屏幕已结束：$reason"
        var finishReason = 3
        var toastText = when (reason) {
            5002 -> "因长时间内无人加入，共享屏幕已自动结束"
            5005 -> "免费体验时长已用完，如需继续使用，请开通会员"
            5006 -> "检测到异常情况，为保障安全，本次共享屏幕已自动结束".also {
                finishReason = 9
            }
            else -> panelText
        }
        showTip(toastText)
        stopShareAndDismissRoom(finishReason)
    }

    /**
     * With a degrade config the local timer decides the outcome, so this event is ignored.
     * Otherwise sharing is paused, and if this Activity is finishing, the live
     * WaitShareScreenActivity instance is asked to show the buy popup instead.
     */
    override fun onTasteTimeOver(roomCode: String) {
        // 降级配置生效时由降级流程处理，这里不再弹购买窗口
        if (degradeConfig != null) {
            LePlayLog.i(TAG, "onTasteTimeOver ignored: degradeConfig is active")
            return
        }
        (context as Activity).runOnUiThread {
            LePlayLog.i(TAG, "onTasteTimeOver:$roomCode")

            pauseScreenShare()
            NotificationUtils.onTimerOverflow(context, "NOTIFICATION_SHARE_SCREEN")
            if ((context as Activity).isFinishing) {
                WaitShareScreenActivity.currentInstance?.bringToFrontAndShowBuyRights()
            } else {
                showBuyRightsPopupWindow(
                    RoomStateManager.getInstance().closeWaitSecond,
                    "share_screen_limit_time"
                )
            }
        }
    }

    /**
     * Refreshes without the share dialog and resumes sharing once the room check succeeds. The
     * popup is closed right away, not after the refresh.
     */
    override fun onGetFreeTime(roomCode: String) {
        // 刷新房间信息并关闭权益购买弹窗
        getRoomInfo(roomCode, false, true)
        (context as Activity).runOnUiThread {
            disMissBuyRightsPopupWindow()
        }
    }

    /**
     * Same sequence as onGetFreeTime: refresh, resume on success, and close the popup.
     */
    override fun onRightsChanged(roomCode: String) {
        LePlayLog.i(TAG, "onRightsChanged:roomCode=$roomCode")

        //刷新体验时长并关闭权益包过期面板
        getRoomInfo(roomCode, false, true)
        (context as Activity).runOnUiThread {
            disMissBuyRightsPopupWindow()
        }
    }

    override fun onUserSpeaking(uid: String) { }

    override fun onUserSpeakingEnd(uid: String) { }

    override fun onUserSubStreamVideoStart(uid: String) { }

    override fun onUserSubStreamVideoStop(uid: String) { }

    // 是否已向 RtcEventManager 注册监听和回调
    private var eventCallbacksAttached = true

    /**
     * 加入RTC频道结果埋点
     */
    override fun onJoinChannel(result: Int, elapsed: Long) {
        // 0 is success, and any other code is reported as its string. Nothing is reported without
        // a room code.
        if (result == 0) {
            currentRoomCode?.let { roomCode ->
                ShareScreenDataReport.joinRtcEnd(roomCode, 1, userType = 1)
            }
        } else {
            currentRoomCode?.let { roomCode ->
                ShareScreenDataReport.joinRtcEnd(roomCode, 0, result.toString(), "加入rtc失败", 1)
            }
        }
    }

    /**
     * Events for other users are ignored. For this user, a quality of 3 or 4 is passed to
     * NetQualityTool as true.
     */
    override fun onNetworkQuality(uid: String, quality: Int) {
            // 只处理本端的网络质量
            (context as Activity).runOnUiThread {
                if (uid == getUid()) {
                    NetQualityTool.checkNetworkQuality(true, quality in 3..4)
                }
            }
    }

    override fun onRemoteVideoSizeChanged(with: Int, height: Int) {
        //画面大小改变
    }

    /**
     * Shows the tip, then ends the room with reason 4.
     */
    override fun onDisconnect(reason: Int) {
        showTip("网络异常，屏幕共享已结束")
        stopShareAndDismissRoom(4)
    }

    private fun updateMirrorState(state: Int) {
        currentRoomCode?.let { roomCode ->
            rtcRoomRepository.updateMirrorState(roomCode, getUid(), state) { result ->
                result.onFailure { exception ->
                    LePlayLog.w(TAG, "更新镜像恢复状态失败", exception)
                }
            }
        }
    }


    /**
     * UI更新：音频视图
     */
    fun updateAudioUI(enabled: Boolean) {
        // The store updates even without a binding; only the icon depends on it.
        FriendCastStore.setAudioOn(enabled)
        binding?.let { binding ->
            binding.ivAudio?.setImageResource(
                if (enabled) R.drawable.ic_audio else R.drawable.ic_audio_off
            )
        }
    }

    /**
     * UI更新：麦克风视图
     */
    fun updateMicUI(enabled: Boolean) {
        // This is the only place isOpenMic changes, so the server value from getRoomInfo and local
        // toggles both pass through here.
        isOpenMic = enabled
        FriendCastStore.setMicOn(enabled)
        binding?.let { binding ->
            binding.ivMic?.setImageResource(
                if (enabled) R.drawable.ic_mic else R.drawable.ic_mic_off
            )
        }
    }

}
