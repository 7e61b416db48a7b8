/*
 * Drives the viewer side of a screen share: it either reattaches to a room session that is still
 * valid or initialises the share SDK and joins through RtcRoomRepository, then reacts to RTC
 * events registered with RtcEventManager at construction. Remote sub-stream start/stop, member
 * updates and bitrate reports switch the view between the mirrored video and a waiting/paused
 * placeholder, and auto-hide timers on the main-thread handler manage the control bar and zoom
 * guide. Room end, kick, disconnect and a no-video timeout all converge on showTip followed by
 * quit, which reports, leaves the room and releases RTC state; the tip dialog's confirm then calls
 * gotoStopPage to return to the chat home.
 */
package com.hpplay.happycast.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.ActivityScreenShareViewerBinding
import com.hpplay.happycast.share.dialog.TipDialog
import com.hpplay.happycast.share.model.RoomInfo
import com.hpplay.happycast.share.tools.NetQualityTool
import com.hpplay.waterrabbit.helper.uid as lelinkUid
import com.netease.lava.nertc.sdk.video.NERtcVideoView

/**
 * 屏幕共享观看端控制器
 */
class ScreenShareViewerController(
    private val context: Context,
    private val binding: ActivityScreenShareViewerBinding
) : RtcEventManager.OnRtcEventListener,
    RtcEventManager.OnRtcCallback {

    internal val TAG = "ScreenShareViewerController"

    /**
     * Every room call goes through this repository: joining, member lookup, mic state updates and
     * leaving.
     */
    private val rtcRoomRepository = RtcRoomRepository(context)

    // 状态管理
    private var currentRoomCode: String? = null
    /**
     * Member with ismain == 1 from the latest successful member lookup; stays null until that
     * lookup returns, so owner names fall back to an empty string and owner network checks are
     * skipped.
     */
    private var roomOwner: RoomMember? = null

    // 麦克风状态
    private var isOpenMic: Boolean = false

    private var isControlsVisible: Boolean = true
    /**
     * Only ever cleared here, by onUserSpeakingEnd when the uid matches.
     */
    private var currentSpeakingMember: RoomMember? = null

    private val hideControlsRunnable = Runnable { hideControlsView() }
    private val hideZoomGuideRunnable = Runnable { binding.ivZoomGuide.visibility = View.GONE }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Control bar auto-hide delay in milliseconds, restarted on every showControlsView call.
     */
    private var delayTime = 10000L
    /**
     * Zoom guide auto-hide delay in milliseconds.
     */
    private var delayTimeZoomGuide = 5000L

    /**
     * Registers as both listener and callback as soon as the controller exists; release removes
     * both registrations.
     */
    init {
        RtcEventManager.getInstance().addListener(this)
        RtcEventManager.getInstance().addCallback(this)
    }

    /**
     * 初始化观看端
     */
    fun initViewer(
        videoView: NERtcVideoView,
        roomCode: String,
        callback: (success: Boolean) -> Unit
    ) {
        try {
            currentRoomCode = roomCode
            updateRoomOwnerInfo(roomCode) { owner ->
                LePlayLog.i("ScreenShareViewerController", "room owner of $roomCode: ${owner.uid}")
            }
            // Reuse path: when the room state still matches this room code, the existing RTC
            // session is attached to the new view instead of joining again, and callback(true)
            // fires synchronously.
            if (RoomStateManager.instance.isInSameRoom(roomCode) && RoomStateManager.instance.isRoomStateValid()) {
                ScreenShareManager.getInstance().setupRemoteSubStreamVideoCanvas(videoView)
                RoomStateManager.instance.mirroringUid
                    ?.let {
                        // When a mirroring uid is known, the canvas is bound again to that
                        // specific user's sub-stream.
                        ScreenShareManager.getInstance().setupRemoteSubStreamVideoCanvas(videoView, it.toLong())
                    }
                ScreenShareManager.getInstance().subscribeRemoteSubStreamVideo(true)
                if (RoomStateManager.instance.isMirroring) {
                    showMirrorView()
                    showControlsView()
                }
                // Speaker, mic and orientation are read back from ScreenShareManager so the UI
                // matches the session that already exists.
                setSpeakerStateUI(ScreenShareManager.getInstance().getCurrentSpeakerState())
                isOpenMic = ScreenShareManager.getInstance().isMicrophoneEnable()

                // 初始化UI状态
                updateMicUI(isOpenMic)
                if (ScreenShareManager.getInstance().isFullScreen()) {
                    setFullScreen()
                } else {
                    quitFullScreen()
                }
                callback(true)
            } else {
                // Fresh path: the SDK must be initialised before the canvas is set up, and success
                // or failure reaches the caller asynchronously through JoinRoomCallback.
                ScreenShareManager.getInstance().initScreenShare(context)
                ScreenShareManager.getInstance().setupRemoteSubStreamVideoCanvas(videoView)

                // 加入房间
                joinRoom(roomCode, callback)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "initViewer failed", e)
            // Any exception in either path is reported to the caller as failure and is not
            // rethrown.
            callback(false)
        }
    }

    /**
     * 加入房间
     */
    private fun joinRoom(roomCode: String, callback: (Boolean) -> Unit) {
        // 上报加入房间事件开始
        ShareScreenDataReport.joinRoomEventStart(roomCode)

        // Joins under the local uid; JoinRoomCallback holds this controller and the caller's
        // callback for the result.
        rtcRoomRepository.joinRoom(roomCode, lelinkUid, JoinRoomCallback(roomCode, this, callback))
    }

    /**
     * 跳转回聊天首页并结束当前页面
     */
    fun gotoStopPage(endReason: Int = 1) {
        // Reporting happens first, so the end is published even when starting the chat home
        // activity fails; the page is finished in both cases.
        publishViewerEnded(endReason)
        runCatching {
            context.startActivity(
                Intent(context, ChatUiActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }.onFailure { error ->
            LePlayLog.w(TAG, "back to chat home failed: ${error.message}")
        }
        (context as Activity).finish()
    }

    /**
     * Sends the end reason to CastReporter and pushes the last known owner into FriendCastStore
     * before marking the room as ended there.
     */
    private fun publishViewerEnded(endReason: Int) {
        CastReporter.reportReceiveEnd(endReason)
        roomOwner?.let { FriendCastStore.updateMembers(listOf(it)) }
        FriendCastStore.onRoomEnded(endReason, true)
    }

    /**
     * 显示提示框
     */
    internal fun showTip(msg: String, endReason: Int = 1) {
        // When the activity is still alive, publishing is deferred to the dialog's confirm through
        // gotoStopPage; otherwise it is published immediately, so each branch publishes the end
        // once.
        if (Utils.isLiving(context as Activity)) {
            (context as Activity).runOnUiThread {
                TipDialog(context, msg) { gotoStopPage(endReason) }.show()
            }
        } else {
            LePlayLog.i(TAG, "activity is finished, publish viewer ended: reason=$endReason")
            publishViewerEnded(endReason)
        }
    }

    /**
     * 释放资源
     */
    private fun release() {
        // Steps run in order, so an exception part way through is logged and skips the remaining
        // steps.
        try {
            // Clearing the room code makes pending bitrate and sub-stream handlers bail out early.
            currentRoomCode = null
            RoomStateManager.instance.clearRoomState()
            RtcEventManager.getInstance().removeListener(this)
            RtcEventManager.getInstance().removeCallback(this)
            RtcEventManager.getInstance().release()
            ScreenShareManager.getInstance().release()
            remoteVideoActive = false
            cancelReceiveVideoTimeout()

            // 上报麦克风关闭事件（观看端关闭麦）
            if (isOpenMic) {
                // Reports the mic-off event only when the mic was still on at release.
                ShareScreenDataReport.viewerButtonClickEvent(62)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "释放资源失败", e)
        }
    }

    /**
     * 显示镜像（接收远端视频）画面
     */
    private fun showMirrorView() {
        // The zoom guide appears only on a transition from hidden to visible, so repeated calls
        // while the video is already showing do not bring it back.
        val wasHidden = binding.remoteVideoView.visibility != View.VISIBLE
        binding.remoteVideoView.visibility = View.VISIBLE
        binding.llNoShare.visibility = View.GONE

        showControlsView()
        if (wasHidden) {
            showZoomGuide()
        }
    }

    /**
     * 隐藏镜像（接收远端视频）画面
     */
    private fun hideMirrorView() {
        binding.remoteVideoView.visibility = View.GONE
        binding.llNoShare.visibility = View.VISIBLE
        hideZoomGuide()
    }

    /**
     * 显示控制控件
     */
    private fun showControlsView() {
        // Each call cancels and re-posts the auto-hide runnable, so the bar stays for 10 s after
        // the latest call.
        isControlsVisible = true
        binding.llBottomControls.visibility = View.VISIBLE
        binding.tvZoomOut.setOnClickListener { hideControlsView() }
        binding.ivBottomControlsZoomOut.visibility = View.GONE

        // 重置隐藏定时器
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, delayTime)
    }

    /**
     * 隐藏控制控件
     */
    private fun hideControlsView() {
        isControlsVisible = false
        binding.ivBottomControlsZoomOut.visibility = View.VISIBLE
        // While hidden, only the small zoom-out icon is shown, and tapping it restores the full
        // bar.
        binding.ivBottomControlsZoomOut.setOnClickListener { showControlsView() }
        binding.llBottomControls.visibility = View.GONE
        handler.removeCallbacks(hideControlsRunnable)
    }

    private fun showZoomGuide() {
        binding.ivZoomGuide.visibility = View.VISIBLE
        handler.removeCallbacks(hideZoomGuideRunnable)
        handler.postDelayed(hideZoomGuideRunnable, delayTimeZoomGuide)
    }

    private fun hideZoomGuide() {
        handler.removeCallbacks(hideZoomGuideRunnable)
        binding.ivZoomGuide.visibility = View.GONE
    }

    /**
     * 更新麦克风UI
     */
    private fun updateMicUI(enabled: Boolean) {
        binding.ivMic.setImageResource(
            if (enabled) R.drawable.ic_mic else R.drawable.ic_mic_off
        )
    }

    /**
     * 更新房主信息
     */
    private fun updateRoomOwnerInfo(roomCode: String, callback: ((RoomMember) -> Unit)? = null) {
        rtcRoomRepository.getRoomMembers(roomCode) { result ->
            if (result.isSuccess) {
                // On a failed lookup, or when no member has ismain == 1, nothing is updated and
                // the callback is not invoked.
                roomOwner = result.getOrThrow().find { it.ismain == 1 }
                roomOwner?.let {
                    // The owner's isshare flag is only consulted while video is mirroring or
                    // active; before that the waiting text is shown regardless.
                    if (RoomStateManager.instance.isMirroring || remoteVideoActive) {
                        if (it.isshare == 1) {
                            // 暂停共享
                            hideMirrorView()
                            binding.tvCurrentScreen.setText(it.username + "已暂停共享屏幕")
                            binding.tvBottomControlState.setText(it.username + "已暂停共享屏幕")
                        } else {
                            binding.tvBottomControlState.setText("正在观看")
                            showMirrorView()
                        }
                    } else {
                        // 显示占位提示
                        binding.tvCurrentScreen.setText("正在等待" + it.username + "共享屏幕")
                        binding.tvBottomControlState.setText("正在等待" + it.username + "共享屏幕")
                        showControlsView()
                    }
                    callback?.invoke(it)
                }
            }
        }
    }

    /**
     * 切换控制控件显示状态
     */
    fun toggleControlsVisibility() {
        // Only hides; it never shows the controls again, because that is done by the zoom-out
        // icon.
        if (isControlsVisible) {
            hideControlsView()
        }
    }

    /**
     * 设置麦克风状态
     */
    private fun setMicState(enable: Boolean) {
        // The SDK, icon and local flag change first; the server update only runs while in a room,
        // and its failure is only logged, with no rollback of local state.
        ScreenShareManager.getInstance().openMicrophone(enable)
        updateMicUI(enable)
        isOpenMic = enable

        // 更新麦克风状态到房间
        currentRoomCode?.let { roomCode ->
            rtcRoomRepository.updateMicState(
                roomCode,
                lelinkUid,
                if (enable) 1 else 0
            ) { result ->
                result.exceptionOrNull()?.let { error ->
                    LePlayLog.w(TAG, "更新麦克风状态失败", error)
                }
            }
        }
    }

    /**
     * 切换麦克风
     */
    fun toggleMic() {
        // setMicState flips isOpenMic first, so the report uses the new state: turning the mic on
        // sends 61 and turning it off sends 62.
        setMicState(!isOpenMic)

        // 上报观看端麦克风控制事件
        ShareScreenDataReport.viewerButtonClickEvent(
            if (isOpenMic) 61 else 62
        )
    }

    /**
     * 设置默认麦克风状态
     */
    fun setDefaultMic(open: Boolean) {

        setMicState(open)
    }

    /**
     * 设置全屏状态（通过系统方向控制）
     */
    private fun setFullScreen() {
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 退出全屏状态（通过系统方向控制）
     */
    private fun quitFullScreen() {
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Maps speaker states 1, 2 and 3 to icons; any other value leaves the current icon unchanged.
     */
    private fun setSpeakerStateUI(state: Int) {
        when (state) {
            1 -> {
                binding.ivSpeaker.setImageResource(R.drawable.icon_ysq)
            }

            2 -> {
                binding.ivSpeaker.setImageResource(R.drawable.icon_earphone)
            }

            3 -> {
                binding.ivSpeaker.setImageResource(R.drawable.icon_ysq_s)
            }
        }
    }

    /**
     * 离开房间
     */
    private fun leaveRoom() {
        LePlayLog.i(TAG, "leaveRoom:" + currentRoomCode)

        // No-op if the room code is already null; on success the code is cleared here as well.
        currentRoomCode?.let { roomCode ->
            rtcRoomRepository.leaveRoom(roomCode) { result ->
                when {
                    result.isSuccess -> {
                        currentRoomCode = null
                        LePlayLog.i(TAG, "leaveRoom:" + roomCode + " success")
                    }
                }

                when {
                    result.isFailure -> {
                        LePlayLog.i(TAG, "leaveRoom:" + roomCode + " fail")
                    }
                }
            }
        }
    }

    /**
     * 连接断开回调
     */
    override fun onDisconnect(reason: Int) {
        // The reason is ignored: every disconnect ends with end reason 4.
        showTip("网络异常，屏幕共享已结束", 4)
        quit(4)
    }

    /**
     * 成员加入房间回调
     */
    override fun onMemberJoin(roomCode: String, member: RoomMember) {
    }

    /**
     * 成员离开房间回调
     */
    override fun onMemberLeave(roomCode: String, member: RoomMember) {
    }

    /**
     * 成员被踢出房间回调
     */
    override fun onMemberKick(roomCode: String, member: RoomMember) {
        LePlayLog.i(TAG, "onMemberKick:roomCode " + roomCode + " currentRoom: " + currentRoomCode)
        // Only a kick of the local uid in the current room ends the session; kicks of other
        // members are just logged.
        if (roomCode == currentRoomCode && member.uid == lelinkUid) {
            LePlayLog.i(TAG, "被踢出房间:" + roomCode)
            val owner = roomOwner?.username ?: ""
            showTip("你已被移出" + owner + "的屏幕共享", endReason = 7)
            quit(7)
        }
    }

    /**
     * 成员信息更新回调
     */
    override fun onMemberUpdate(roomCode: String, member: RoomMember?) {
        LePlayLog.i(TAG, "onMemberUpdate:" + roomCode)
        // The changed member is not used; the whole member list is fetched again to refresh the
        // owner and the placeholder.
        updateRoomOwnerInfo(roomCode)
    }

    /**
     * 房间更新回调
     */
    override fun onRoomUpdate(roomCode: String, roomInfo: RoomInfo) {
    }

    /**
     * 权限变更回调
     */
    override fun onRightsChanged(roomCode: String) {
    }

    /**
     * 房间结束回调
     */
    override fun onRoomEnd(roomCode: String, reason: Int) {
        LePlayLog.i(TAG, "onRoomEnd:roomCode " + roomCode + " currentRoom: " + currentRoomCode + ",reason: " + reason)
        // Worked mapping: 5001 or 5005 gives end reason 2, 5004 gives 3, 5006 gives 9, and any
        // other code gives 1 with the owner name in the tip.
        if (roomCode == currentRoomCode) {
            val owner = roomOwner?.username ?: ""
            val (endReason, tip) = when (reason) {
                5001, 5005 -> {
                    2 to "好友已结束共享屏幕"
                }

                5004 -> {
                    3 to "发起方因网络异常已离线，本次屏幕共享已结束"
                }

                5006 -> {
                    9 to "检测到异常情况，为保障安全，本次共享屏幕已自动结束"
                }

                else -> 1 to "${owner}的屏幕共享已结束"
            }
            showTip(tip, endReason = endReason)
            quit(endReason)
        }
    }

    /**
     * 试用时间结束回调
     */
    override fun onTasteTimeOver(roomCode: String) {
    }

    /**
     * 获取免费时间回调
     */
    override fun onGetFreeTime(roomCode: String) {
    }

    /**
     * 用户开始说话回调
     */
    override fun onUserSpeaking(uid: String) {
        // 空实现
    }

    /**
     * 用户停止说话回调
     */
    override fun onUserSpeakingEnd(uid: String) {
        // Clears the speaker only if the uid that stopped matches the stored member.
        currentSpeakingMember?.let {
            if (it.uid == uid) {
                currentSpeakingMember = null
            }
        }
    }

    /**
     * RTC收发码率统计回调，用于判断远端视频是否持续无数据。
     */
    override fun onRemoteVideoReceiveBitrate(kbps: Int) {
        // Runs on the main looper so that the timeout flag and the runnable are only touched from
        // one thread.
        handler.post {
            if (!remoteVideoActive || currentRoomCode == null) {
                cancelReceiveVideoTimeout()
                return@post
            }
            if (kbps > 0) {
                cancelReceiveVideoTimeout()
                return@post
            }
            // The flag prevents re-arming: zero bitrate at 0 s and again at 2 s schedules one
            // timeout, which fires at 30 s unless a positive bitrate cancels it first.
            if (!receiveTimeoutScheduled) {
                receiveTimeoutScheduled = true
                LePlayLog.i(TAG, "remote video bitrate is 0, start receive timeout")
                handler.postDelayed(receiveVideoTimeoutRunnable, REMOTE_VIDEO_TIMEOUT_MS)
            }
        }
    }

    /**
     * Re-checks state when it fires, because the stream may have stopped or the room may have been
     * left during the 30 s.
     */
    private val receiveVideoTimeoutRunnable = Runnable {
        receiveTimeoutScheduled = false
        if (!remoteVideoActive || currentRoomCode == null) {
            return@Runnable
        }
        LePlayLog.i(TAG, "remote video receive timeout after ${REMOTE_VIDEO_TIMEOUT_MS}ms")
        // Ends the session with the same end reason as a network disconnect.
        showTip("长时间未收到分享画面，本次屏幕共享已结束", endReason = 4)
        quit(4)
    }

    private fun cancelReceiveVideoTimeout() {
        handler.removeCallbacks(receiveVideoTimeoutRunnable)
        receiveTimeoutScheduled = false
    }

    /**
     * 视频尺寸变化回调
     */
    override fun onRemoteVideoSizeChanged(with: Int, height: Int) {
        // Landscape when width exceeds height, such as 1920x1080; portrait for 1080x1920 and for
        // square frames.
        binding.remoteVideoView.resetZoom()
        //更换全屏状态
        if (with > height) {
            setFullScreen()
        } else {
            quitFullScreen()
        }
    }

    /**
     * 网络质量回调
     */
    override fun onNetworkQuality(uid: String, quality: Int) {
        // 检查是否为观看端或房主，只有符合条件才进行网络质量检测
        if (checkNeedCheckNetwork(uid) == false) {
            // Reports from members other than the local user and the known owner are dropped.
            LePlayLog.i(TAG, "not need check+++uid:" + uid + " quality:" + quality)
            return
        }
        (context as Activity).runOnUiThread {
            // The first argument marks whether the report is about the local user; the second is
            // true only for quality 3 or 4, so 5 counts as false.
            NetQualityTool.checkNetworkQuality(
                uid == lelinkUid, quality >= 3 && quality <= 4
            )
        }
    }

    /**
     * rtc子流收到画面
     */
    override fun onUserSubStreamVideoStart(uid: String) {
        LePlayLog.i(TAG, "onUserSubStreamVideoStart:" + uid)
        handler.post {
            // 防护检查：只有在房间状态有效时才处理视频流事件
            if (currentRoomCode == null) {
                // Frames that arrive after release or before a room code exists are ignored.
                return@post
            }


            // Marking the video active arms the bitrate watchdog and makes updateRoomOwnerInfo use
            // the sharing branch.
            remoteVideoActive = true
            cancelReceiveVideoTimeout()
            RoomStateManager.instance.setMirroringState(uid)
            showMirrorView()
            binding.tvCurrentScreen.setText("正在观看")
            binding.tvBottomControlState.setText("正在观看")

            // The owner lookup may then replace the watching text with the paused text if the
            // owner's isshare is 1.
            currentRoomCode?.let { updateRoomOwnerInfo(it) }
        }
    }

    /**
     * rtc子流停止画面
     */
    override fun onUserSubStreamVideoStop(uid: String) {
        LePlayLog.i(TAG, "onUserSubStreamVideoStop:" + uid)
        // Unlike the start handler, this runs on the calling thread, and it disarms the watchdog
        // before showing the placeholder.
        remoteVideoActive = false
        cancelReceiveVideoTimeout()
        RoomStateManager.instance.clearMirroringState()
        hideMirrorView()
        showControlsView()
    }

    /**
     * 加入频道结果回调
     */
    override fun onJoinChannel(result: Int, elapsed: Long) {
        // Result 0 counts as a successful join; any other value is reported as the error code, and
        // nothing is reported without a room code.
        if (result == 0) {
            // 上报加入RTC成功事件（观看端）
            currentRoomCode?.let { roomCode ->
                ShareScreenDataReport.joinRtcEnd(
                    roomCode = roomCode,
                    status = 1,
                    userType = 2
                )
            }
        } else {
            // 上报加入RTC失败事件（观看端）
            currentRoomCode?.let { roomCode ->
                ShareScreenDataReport.joinRtcEnd(
                    roomCode = roomCode,
                    status = 0,
                    errorCode = result.toString(),
                    errorType = "加入rtc失败",
                    userType = 2
                )
            }
        }
    }


    /**
     * 检查是否需要检测网络质量
     * 只有观看端和房主进行网络质量检测
     */
    private fun checkNeedCheckNetwork(uid: String): Boolean {
        // 如果是自己（观看端），需要检测网络质量
        if (uid == lelinkUid) {
            // The local viewer is always checked.
            return true
        }

        // 如果是房主，需要检测网络质量
        roomOwner?.let {
            if (uid == it.uid) {
                return true
            }
        }

        // Also reached while the owner is still unknown.
        return false
    }

    /**
     * Order matters: the room code is read for the report and captured by leaveRoom before release
     * sets it to null.
     */
    fun quit(reason: Int) {
        currentRoomCode?.let {
            ShareScreenDataReport.roomEndEvent(it, reason, 2)
        }
        leaveRoom()
        release()
        ReCastManager.stopShareScreen(true)
        // Cancels a pending auto-hide so it cannot touch the views after the session ends.
        handler.removeCallbacks(hideControlsRunnable)
    }

    private companion object {
        @Deprecated("deprecated")
        const val REMOTE_VIDEO_TIMEOUT_MS = 30_000L
    }

    /**
     * True between the sub-stream starting and stopping or release; it gates the bitrate watchdog
     * and the owner display branch.
     */
    private var remoteVideoActive = false

    /**
     * Set while a receive timeout is posted, so only one timeout is pending at a time.
     */
    private var receiveTimeoutScheduled = false

}
