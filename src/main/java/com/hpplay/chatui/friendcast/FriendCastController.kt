/*
 * Runs one friend screen-cast session as a singleton. start either reuses a still-valid room that
 * this user created, or creates and joins a new one. Either way it keeps one RtcRoomController and
 * one MemberController for the session. Share, pause, mic, audio, speaker and resolution actions
 * go to that controller, and their results are mirrored into FriendCastStore. The store's phase
 * and flags then decide isActive, the direction of toggleScreenShare and whether
 * releaseIfNotSharing acts. A shared mirror callback moves the store between sharing and stopped.
 * Event-bus registration is guarded by a flag, so start, reset and release can run in any order
 * without registering twice.
 */
package com.hpplay.chatui.friendcast

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter
import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.ScreenShareUtil
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LogoutEvent
import com.hpplay.happycast.share.MemberController
import com.hpplay.happycast.share.MirrorController
import com.hpplay.happycast.share.RoomMember
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.happycast.share.RtcRoomController
import com.hpplay.happycast.share.RtcRoomRepository
import com.hpplay.happycast.share.ScreenShareManager
import com.hpplay.happycast.share.ShareScreenDataReport
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.happycast.share.dialog.AudioDeviceDialog
import com.hpplay.happycast.share.ResolutionConfig
import com.hpplay.happycast.share.dialog.ResolutionDialog

object FriendCastController {

    private const val TAG = "FriendCastController"
    private const val RECORD_AUDIO_REQUEST_CODE = 23553

    // 已建立的房间控制器在再次 start 时复用，避免重复 createAndJoinRoom。
    private var rtcRoomController: RtcRoomController? = null
    private var memberController: MemberController? = null
    /**
     * Built lazily from Utils.getContext(), so no repository exists until kickMember, its only
     * user here, first runs.
     */
    private val roomRepository: RtcRoomRepository by lazy {
        RtcRoomRepository(Utils.getContext())
    }

    /**
     * Held as one instance and set again in both start and startShare, so MirrorController's start
     * and stop events keep reaching this store update and report.
     */
    private val mirrorCallback = object : MirrorController.MirrorCallBack {
        override fun onMirrorStart(type: Int) {
            LePlayLog.i(TAG, "onMirrorStart type=$type")
            RoomStateManager.getInstance().setMirroringState(uid)
            FriendCastStore.onSharingStarted()
            CastReporter.reportStartShare(true)
        }

        override fun onMirrorStop(code: Int) {
            LePlayLog.i(TAG, "onMirrorStop code=$code")
            RoomStateManager.getInstance().clearMirroringState()
            FriendCastStore.onSharingStopped()
            // The end reason passed on is 1 only when the stop code is 0; any other code, for
            // example 3, is reported as 4.
            CastReporter.reportShareEnd(if (code == 0) 1 else 4)
        }
    }

    fun start(activity: Activity) {
        registerEvents()
        MirrorController.getInstance().setMeetingEventCallback(mirrorCallback)
        // Reuse needs both a live controller and a store phase other than IDLE. After leaveRoom's
        // non-creator branch the controller stays but the store is reset, so the next start builds
        // a new controller.
        if (rtcRoomController != null && isActive()) {
            LePlayLog.i(TAG, "start: already active, reuse")
            refreshState()
            return
        }
        // A fresh session clears earlier report data and puts the store in its preparing phase
        // before any room work begins.
        CastReporter.reset()
        FriendCastStore.onPreparing()
        val controller = RtcRoomController(activity)
        val members = MemberController(activity)
        // The fields are set before the asynchronous join, so the other actions can reach these
        // controllers while the room is still being created.
        rtcRoomController = controller
        memberController = members

        // 优先复用已有房间（仅限有效且为创建者时）
        val roomManager = RoomStateManager.getInstance()
        // An existing room is reused only when its state is valid and this user is its creator; in
        // every other case a new room is created.
        val isValid = roomManager.isRoomStateValid() && roomManager.isCreator()
        val existingRoomCode = if (isValid) roomManager.currentRoomCode else null

        if (existingRoomCode != null) {
            LePlayLog.i(TAG, "start: reuse existing room $existingRoomCode")
            controller.setCurrentRoomCode(existingRoomCode)
            controller.getRoomInfo(existingRoomCode) {
                FriendCastStore.setShareInitiated()
            }
            members.updateRoomMembers(existingRoomCode)
            // The store is marked room-ready at once with the saved code and name; it does not
            // wait for getRoomInfo to answer.
            FriendCastStore.onRoomReady(existingRoomCode, RoomStateManager.getInstance().currentRoomName)
            publishDeviceState()
            return
        }

        // Screen sharing is initialised on the controller before the room is created and joined.
        controller.initScreenShare(activity)
        // On success, members are loaded, the mic defaults to off, room info is fetched and device
        // state is published. On failure, everything start set up is rolled back: callbacks, both
        // fields, the event subscription, the saved room state and the store.
        controller.createAndJoinRoom(
            onJoinSuccess = { roomCode ->
                LePlayLog.i(TAG, "createAndJoinRoom ok: $roomCode")
                members.updateRoomMembers(roomCode)
                controller.setDefaultMic(false)
                controller.getRoomInfo(roomCode) {
                    FriendCastStore.setShareInitiated()
                }
                publishDeviceState()
            },
            onCreateFailed = { _ ->
                LePlayLog.w(TAG, "createAndJoinRoom failed, back to idle")
                controller.detachEventCallbacks()
                rtcRoomController = null
                memberController = null
                unregisterEvents()
                RoomStateManager.getInstance().clearRoomState()
                FriendCastStore.reset()
            },
        )
    }

    /**
     * Unlike release, this drops the controllers without stopping the share or dismissing the
     * room, then returns the store to its initial state.
     */
    fun reset() {
        memberController?.release()
        memberController = null
        rtcRoomController = null
        unregisterEvents()
        FriendCastStore.reset()
    }

    /**
     * The retry is reported before CastReporter.reset clears the reporter for the new session.
     */
    fun restartSession(activity: Activity) {
        CastReporter.reportRetry()
        CastReporter.reset()
        reset()
        start(activity)
    }

    /**
     * Without RECORD_AUDIO the call only asks for the permission and returns, so the user has to
     * start sharing again after granting it.
     */
    fun startShare(activity: Activity) {
        if (!hasRecordAudioPermission(activity)) {
            requestAudioPermission(activity)
            return
        }
        // 主动开启共享前确保监听器仍然指向当前 Controller。
        MirrorController.getInstance().setMeetingEventCallback(mirrorCallback)
        CastReporter.prepareStartShare(getRoomCode())
        // With no controller, a failed share start is reported instead.
        rtcRoomController?.let {
            it.startScreenShare()
        } ?: run {
            CastReporter.reportStartShare(false)
            LePlayLog.w(TAG, "startShare: controller not ready")
        }
    }

    fun stopScreenShare() {
        // The stop is reported even when no controller exists.
        CastReporter.reportStopShare(getRoomCode())
        rtcRoomController?.stopScreenShare()
    }

    fun toggleScreenShare() {
        // The direction comes from the store flag, not the controller. For example, paused=true
        // resumes the share and stores false, and the flag flips even if the controller is null.
        val paused = FriendCastStore.stateFlow.value.paused
        CastReporter.reportPauseToggle(paused, getRoomCode())
        if (paused) {
            rtcRoomController?.resumeScreenShare()
        } else {
            rtcRoomController?.pauseScreenShare()
        }
        FriendCastStore.setPaused(!paused)
    }

    fun leaveRoom() {
        val roomManager = RoomStateManager.getInstance()
        // Only a creator with a live controller dismisses the room through release. Otherwise the
        // room manager stops the room and the controller fields stay as they are.
        if (roomManager.isCreator() && rtcRoomController != null) {
            // 创建者离开 - 关闭房间
            release()
        } else {
            roomManager.stopRoom()
        }
        FriendCastStore.reset()
    }

    fun invite(activity: Activity) {
        val roomCode = getRoomCode()
        // The code is empty only when neither the store nor RoomStateManager holds one.
        if (roomCode.isEmpty()) {
            LePlayLog.w(TAG, "invite: no room yet")
            ToastUtils.toastMessage("房间正在准备中，请稍后重试")
            return
        }
        CastReporter.reportInvite(roomCode)
        // Any Throwable from opening the share panel is caught, logged and shown as a toast
        // instead.
        try {
            ScreenShareUtil.showShareDialog(
                activity, roomCode, RoomStateManager.getInstance().currentRoomName,
                false
            ) {
                FriendCastStore.setShareInitiated()
            }
        } catch (e: Throwable) {
            LePlayLog.w(TAG, "invite: show share panel failed: ${e.message}")
            ToastUtils.toastMessage("暂时无法打开微信邀请，请稍后重试")
        }
    }

    /**
     * 切换麦克风。
     * 未授权 RECORD_AUDIO 时先触发系统权限申请。
     */
    fun toggleMic(activity: Activity) {
        if (!hasRecordAudioPermission(activity)) {
            requestAudioPermission(activity)
            return
        }
        rtcRoomController?.toggleMic()
    }

    fun toggleAudio() {
        rtcRoomController?.toggleAudio()
    }

    fun setSpeakerState(speakerState: Int) {
        // A failure in ScreenShareManager is ignored, and the store still records the requested
        // state.
        try {
            ScreenShareManager.getInstance().setSpeakerState(speakerState)
        } catch (_: Throwable) {
        }
        FriendCastStore.setSpeakerState(speakerState)
    }

    fun showAudioDeviceDialog(activity: FragmentActivity) {
        AudioDeviceDialog.show(activity) { state  ->
            setSpeakerState(state)
        }
    }

    fun showResolutionDialog(activity: FragmentActivity) {
        // heightLimit is null without a controller. canSwitch is then true, because null != false.
        val heightLimit = rtcRoomController?.resolutionVipFloorHeight()
        val canSwitch = rtcRoomController?.canSwitchVipResolution() != false
        ResolutionDialog.show(
            activity = activity,
            resolutionLimitHeight = heightLimit,
            enabledSwitchVipResolution = canSwitch,
        ) { width, height ->
            rtcRoomController?.setResolution(width, height)
        }
    }

    /**
     * Depends only on the store's phase, not on whether controllers exist.
     */
    fun isActive(): Boolean =
        FriendCastStore.stateFlow.value.phase != FriendCastStore.Phase.IDLE

    /** Brings the home, which shows the friend-cast card while a session is active, to the front. */
    fun showFriendCastCard() {
        // Falls back to Utils.getContext() when no activity is current. FLAG_ACTIVITY_NEW_TASK
        // lets a non-activity context start the screen, and REORDER_TO_FRONT brings an existing
        // instance forward.
        val context = ActivityLifecycle.getInstance().currentActivity ?: Utils.getContext()
        runCatching {
            context.startActivity(
                Intent(context, ChatUiActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }.onFailure { LePlayLog.w(TAG, "showFriendCastCard failed: ${it.message}") }
    }

    fun resetStore() {
        FriendCastStore.reset()
    }

    /** 若当前是共享态则不释放。 */
    fun releaseIfNotSharing() {
        if (FriendCastStore.stateFlow.value.isSharing) return
        // Unlike a bare release, this path also resets the store.
        release()
        FriendCastStore.reset()
    }

    fun release() {
        // Stops the share and dismisses the room with argument 1, but leaves the store alone.
        // leaveRoom and releaseIfNotSharing reset the store themselves; onLogout does not.
        rtcRoomController?.stopShareAndDismissRoom(1)
        memberController?.release()
        memberController = null
        rtcRoomController = null
        unregisterEvents()
    }

    /**
     * 账号在其他设备登录被抢占时，释放当前房间与控制器。
     */
    @LeboSubscribe
    fun onLogout(event: LogoutEvent) {
        // type 1：账号被抢占
        if (event.type != 1) return
        LePlayLog.i(TAG, "account preempted, stop friend cast")
        // Only type 1 events get here.
        release()
    }

    private fun registerEvents() {
        // The flag keeps repeated start calls from registering this object on the bus more than
        // once.
        if (eventsRegistered) return
        eventsRegistered = true
        LeboEvent.getDefault().register(this)
    }

    private fun unregisterEvents() {
        if (!eventsRegistered) return
        eventsRegistered = false
        LeboEvent.getDefault().unRegister(this)
    }

    /** 主动刷新当前成员/设备设置。 */
    fun refreshState() {
        // Uses the same fallback as getRoomCode. Members are refreshed only when a code exists,
        // while device state is always published.
        val roomCode = FriendCastStore.stateFlow.value.roomCode.ifEmpty {
            RoomStateManager.getInstance().currentRoomCode.orEmpty()
        }
        if (roomCode.isNotEmpty()) {
            memberController?.updateRoomMembers(roomCode)
        }
        publishDeviceState()
    }

    private fun publishDeviceState() {
        // Separate try blocks mean a failing manager does not stop the resolution label from being
        // published.
        try {
            ScreenShareManager.getInstance().let { manager ->
                FriendCastStore.setMicOn(manager.isMicrophoneEnable)
                FriendCastStore.setAudioOn(manager.isAudioEnable)
                FriendCastStore.setSpeakerState(manager.currentSpeakerState)
            }
        } catch (e: Throwable) {
            LePlayLog.w(TAG, "publishDeviceState failed: ${e.message}")
        }
        try {
            FriendCastStore.setResolutionLabel(ResolutionConfig.currResolution.value)
        } catch (e: Throwable) {
            LePlayLog.w(TAG, "publish resolution failed: ${e.message}")
        }
    }

    /** 从 Store 或 RoomStateManager 中获取当前房间号，都没有时为空串。 */
    private fun getRoomCode(): String =
        FriendCastStore.stateFlow.value.roomCode.ifEmpty {
            RoomStateManager.getInstance().currentRoomCode.orEmpty()
        }

    /** 检查录音权限：麦克风开关 / 投屏音频都依赖 RECORD_AUDIO */
    private fun hasRecordAudioPermission(activity: Activity): Boolean =
        PermissionChecker.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
                PermissionChecker.PERMISSION_GRANTED

    /** 申请录音权限；授权回调依赖原 activity 上的 onRequestPermissionsResult。 */
    private fun requestAudioPermission(activity: Activity) {
        ToastUtils.toastMessage("需要麦克风权限才能共享声音")
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            RECORD_AUDIO_REQUEST_CODE,
        )
    }

    fun kickMember(member: RoomMember) {
        // Without a room code no request is sent and nothing is reported.
        val roomCode = getRoomCode()
        if (roomCode.isEmpty()) {
            LePlayLog.w(TAG, "kickMember: no room")
            return
        }
        LePlayLog.i(TAG, "kickMember uid=${member.uid}")
        ShareScreenDataReport.buttonClickEvent(118)
        // Success and failure are checked separately. Success shows a toast with the username and
        // refreshes members, and a failure logs the error and shows a retry toast.
        roomRepository.kickMember(roomCode, member.uid) { result ->
            if (result.isSuccess) {
                ToastUtils.toastMessage("已成功移除用户${member.username.orEmpty()}")
                memberController?.updateRoomMembers(roomCode)
            }
            result.exceptionOrNull()?.let {
                LePlayLog.w(TAG, "kickMember failed: ${it.message}")
                ToastUtils.toastMessage("移除失败，请检查网络后重试")
            }
        }
    }

    /**
     * Shared by registerEvents and unregisterEvents to record whether this object is currently
     * subscribed to LeboEvent.
     */
    private var eventsRegistered = false
}
