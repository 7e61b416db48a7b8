/*
 * Runs one screen-mirror session for the whole process. start() records the intent and owner, then
 * either waits up to one second for the cloud-mirror rights or calls startMirror() directly.
 * startMirror() pushes the current settings to SDKManager, opens the cast and posts a poll task on
 * the main looper. The session and settings state lives in MutableStateFlows that the card
 * collects; settings are read through SpUtils when the object is first touched and written back
 * when they change. The resolution and frame-rate setters reach the SDK only while activeState is
 * true, and stop() and restart() both key off that flag.
 */
package com.hpplay.chatui.cast

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagOption
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.sdk.source.protocol.CaptureBridge
import com.hpplay.common.util.SpUtils
import com.hpplay.member.SyncDataCenter
import com.hpplay.sdk.source.api.LelinkSourceSDK
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.jvm.internal.Ref

/**
 * 镜像（投屏幕）会话：起投、暂停/继续、停止，轮询 SDK 镜像状态，并把状态与镜像设置以 StateFlow 交给卡片。
 * 实际推流交给 [SDKManager] / [LelinkSourceSDK]。
 */
object LelinkMirrorManager {
    private const val TAG = "LeboMirror"

    // SharedPreferences keys of the mirror settings
    private const val KEY_MODE = "mirror_mode"
    private const val KEY_H265 = "h265_mirror"
    private const val KEY_RESOLUTION = "mirror_resolution"
    /**
     * This object only reads the rotation key: setRotation changes the flow and the SDK without
     * writing it, so restoreRotationOrientation and syncMoreSettingsFromPrefs bring back the last
     * stored value, or 0 when there is none.
     */
    private const val KEY_ROTATION = "mirrorRotation"
    private const val KEY_FPS = "mirror_fps"
    private const val KEY_SOUND = "autoEnable"

    /** 谁发起了这次镜像（埋点归属）。 */
    enum class AnalyticsOwner { VIDEO, ALBUM, APP, SCREEN }

    /** 镜像的用途：SCREEN 为投屏幕，VIDEO_GUIDANCE 为影视引导时的临时镜像。 */
    enum class MirrorIntent { NONE, SCREEN, VIDEO_GUIDANCE }

    /**
     * Both handlers post to the main looper, so poll runs, display callbacks and the cloud timeout
     * all run on the UI thread. The timeout sits on its own handler so that start() and stop() can
     * remove it without touching the polling.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val timeoutHandler = Handler(Looper.getMainLooper())

    /** 当前轮询任务；被替换或取消的任务不再续约。 */
    @Volatile
    var pendingPollTask: Runnable? = null

    // ── 会话状态 ─────────────────────────────────────
    val activeState = MutableStateFlow(false)
    val isActive: StateFlow<Boolean> = activeState

    @JvmName("isActiveFlow")
    fun isActive(): StateFlow<Boolean> = activeState

    /**
     * The card's paused flag. pause() and resume() change it before they call the SDK, and
     * startMirror() and notifyStopped() reset it to false.
     */
    val mutablePaused = MutableStateFlow(false)
    /**
     * True only while pause() or resume() is inside the SDK's pausePlay or resumePlay call; it
     * returns to false as soon as that call comes back.
     */
    val pauseLockState = MutableStateFlow(false)
    /**
     * While this is true, onActiveStatePolled changes nothing, and onLagStrategySelected passes it
     * on to shouldUseSrt.
     */
    val mutableDlna = MutableStateFlow(false)
    /**
     * Copied from SDKManager.isCloudMirror at each startMirror() and published under two public
     * names. confirmMode() does not restart a mirror while this is true.
     */
    private val cloudState = MutableStateFlow(false)
    val isCloudMirror: StateFlow<Boolean> = cloudState
    val cloudMirror: StateFlow<Boolean> = cloudState
    /**
     * Set from isConnectTv() in startMirror(), and forced to true when a poll reports the mirror
     * as active.
     */
    private val connectedState = MutableStateFlow(false)
    /**
     * Published as lagSupported and through getSrtSupported(), and passed to shouldUseSrt when the
     * user picks a lag option.
     */
    private val srtSupportedState = MutableStateFlow(false)
    /**
     * Turns true once the user saves a mode or a poll finds the mirror active; shouldUseSrt takes
     * it as one of its inputs.
     */
    private val modeSelectedState = MutableStateFlow(false)

    /** 镜像起投时刻（毫秒），0 表示未在起投/镜像中。 */
    private val latencyState = MutableStateFlow(0L)
    val latencyMs: StateFlow<Long> = latencyState
    /**
     * Raised by start() and lowered only by notifyStopped(), so a restart() inside a session
     * leaves it up. Both public names read this same flow.
     */
    private val overlayState = MutableStateFlow(false)
    val overlayVisible: StateFlow<Boolean> = overlayState
    val mirrorVisible: StateFlow<Boolean> = overlayState

    /**
     * Set by start() and set back to NONE in notifyStopped().
     */
    var mirrorIntent: MirrorIntent = MirrorIntent.NONE
        private set
    var owner: AnalyticsOwner = AnalyticsOwner.SCREEN
        private set
    /**
     * Stays 0 until notifyStarted() stamps the first confirmed moment of the session.
     * notifyStopped() and startMirror() set it back to 0, and getStartedAtMs() returns it.
     */
    private var startedAtMs = 0L
    private var startedNotified = false
    /**
     * A one-shot flag: the next stop() reads and clears it even when no session is active, and
     * restart() also clears it.
     */
    private var skipNextStopPlay = false
    /**
     * Set when stop() itself calls the SDK's stopPlay, and cleared by the next start().
     */
    private var userStopping = false

    // ── 镜像设置 ─────────────────────────────────────
    private val modeState = MutableStateFlow(readMode())
    /**
     * The first mode and resolution come from SharedPreferences when the object is first touched;
     * a stored key that matches nothing falls back to SMOOTH or P1080.
     */
    val mode: StateFlow<MirrorMode> = modeState
    /**
     * Holds only SMOOTH at first; modes and availableModes are two names for this same list.
     */
    private val modesState = MutableStateFlow(listOf(MirrorMode.SMOOTH))
    val modes: StateFlow<List<MirrorMode>> = modesState
    val availableModes: StateFlow<List<MirrorMode>> = modesState
    private val resolutionState = MutableStateFlow(readResolution())
    val resolution: StateFlow<MirrorResolution> = resolutionState
    /**
     * The resolution reported back when 4K is refused. reconcileResolutionFrom sets it to P1080
     * before it applies 1080P.
     */
    private val lockedResolutionState = MutableStateFlow(MirrorResolution.P1080)
    val lockedResolution: StateFlow<MirrorResolution> = lockedResolutionState
    /**
     * Refreshed from the SDK at every startMirror(). setResolution and reconcileResolutionFrom
     * both refuse 4K while this is false.
     */
    private val support4KState = MutableStateFlow(false)
    val support4K: StateFlow<Boolean> = support4KState
    private val vipState = MutableStateFlow(false)
    val isVip: StateFlow<Boolean> = vipState
    private val speedModeState = MutableStateFlow(false)
    val speedMode: StateFlow<Boolean> = speedModeState
    private val compatModeState = MutableStateFlow(false)
    val compatMode: StateFlow<Boolean> = compatModeState
    private val deviceTypeState = MutableStateFlow("")
    val deviceType: StateFlow<String> = deviceTypeState
    val lagSupported: StateFlow<Boolean> = srtSupportedState
    /**
     * Follows the chosen lag option's hasLatency, and is updated even when no restart follows.
     */
    private val lowLatencyState = MutableStateFlow(false)
    val lowLatency: StateFlow<Boolean> = lowLatencyState
    private val rotationState = MutableStateFlow(SpUtils.getInt(KEY_ROTATION, 0))
    val rotation: StateFlow<Int> = rotationState
    /**
     * Defaults to 30, the first entry of getFpsOptions(). startMirror() sends the current value to
     * the SDK every time.
     */
    private val fpsState = MutableStateFlow(SpUtils.getInt(KEY_FPS, 30))
    val fps: StateFlow<Int> = fpsState
    private val soundState = MutableStateFlow(SpUtils.getBoolean(KEY_SOUND, true))
    val autoEnable: StateFlow<Boolean> = soundState
    /**
     * Defaults to off. startMirror() passes the current value to enableH265 before the cast opens.
     */
    private val h265State = MutableStateFlow(SpUtils.getBoolean(KEY_H265, false))
    val h265: StateFlow<Boolean> = h265State

    /** 下次起投使用的档位与 H265（重启镜像时生效，不落盘）。 */
    private var modeForRestart: MirrorMode? = null
    /**
     * Both one-shot overrides are copied into their flows at the next startMirror() and then
     * cleared. A value set only here reaches modeState or h265State but not SharedPreferences, so
     * the stored choice stays as it was.
     */
    private var h265ForRestart: Boolean? = null

    // ── 回调（卡片注入） ─────────────────────────────
    var onStarted: (() -> Unit)? = null
        private set
    var onUserStop: (() -> Unit)? = null
        private set
    var onScreenError: ((String) -> Unit)? = null
        private set
    var onResolutionLocked: ((MirrorResolution) -> Unit)? = null
        private set
    /**
     * Unlike the four callbacks above, this one has a public setter, so any caller may assign it
     * directly.
     */
    var onVideoStopped: (() -> Unit)? = null

    /**
     * These setter functions are how outside code changes the four callbacks, because the
     * properties' own setters are private; passing null detaches the card.
     */
    fun setOnStarted(callback: (() -> Unit)?) { onStarted = callback }
    fun setOnUserStop(callback: (() -> Unit)?) { onUserStop = callback }
    fun setOnScreenError(callback: ((String) -> Unit)?) { onScreenError = callback }
    fun setOnResolutionLocked(callback: ((MirrorResolution) -> Unit)?) { onResolutionLocked = callback }

    // ── 云镜像权益请求（先等权益回包，1 s 超时则直接起投） ──
    @Volatile
    var isCloudRequestTimedOut = false
    /**
     * start() posts this on timeoutHandler 1000 ms ahead whenever rights must be checked. stop()
     * and the next start() remove it first, so only the latest request can time out.
     */
    val cloudMirrorTimeoutTask: Runnable = object : Runnable {
        override fun run() {
            // Same monitor and flag as MirrorEventHandler, so only one of the two starts the mirror.
            synchronized(this) {
                // The flag is checked and set in one block, so a second run of the task returns
                // here instead of starting a second mirror.
                if (isCloudRequestTimedOut) return
                isCloudRequestTimedOut = true
            }
            LePlayLog.online(TAG, "mirror_event: right request timeout, start without extras")
            startMirror(null)
        }
    }

    /**
     * Null until the first start(). The check there registers one listener for the whole process,
     * however many sessions follow.
     */
    private var displayListener: DisplayManager.DisplayListener? = null

    /**
     * 起投镜像：记下用途与归属，需要云镜像权益时先等权益回包（最多 1 s），否则立即起投。
     */
    fun start(context: Context, intent: MirrorIntent, owner: AnalyticsOwner) {
        mirrorIntent = intent
        this.owner = owner
        userStopping = false
        // Holds the session's start time; notifyStopped() writes 0 back, which means no mirror is
        // starting or running.
        setLatencyMs(System.currentTimeMillis())
        setOverlayVisible(true)
        // A new cloud-mirror handler is handed to SDKManager on every start.
        SDKManager.getInstance().setCloudMirrorListener(CloudMirrorHandler())
        if (displayListener == null) {
            displayListener = DisplayStateListener().also { listener ->
                DisplayManagerProvider()?.registerDisplayListener(listener, mainHandler)
            }
        }
        // When a rights check is needed, the mirror waits for either the rights reply or the
        // timeout. For a start() at time t, the timeout task fires at t + 1000 ms unless it is
        // removed first.
        if (SDKManager.getInstance().needCheckPushMirror) {
            // The flag is cleared and any earlier timeout removed before posting. That keeps at
            // most one timeout pending, and a flag left true by an earlier session cannot block
            // this one.
            isCloudRequestTimedOut = false
            timeoutHandler.removeCallbacks(cloudMirrorTimeoutTask)
            timeoutHandler.postDelayed(cloudMirrorTimeoutTask, 1000L)
            SyncDataCenter.instance.registerCloudMirrorRequest(MirrorEventHandler)
        } else {
            startMirror(null)
        }
    }

    /** 按当前设置起投，并开始轮询 SDK 镜像状态。 */
    fun startMirror(extras: HashMap<String, String>?) {
        val manager = SDKManager.getInstance()
        // A restart override takes priority over the saved setting. After selectModeForRestart(m),
        // this session's modeState becomes m and the override is dropped, so the next plain start
        // uses modeState as it now stands.
        modeForRestart?.let { modeState.value = it }
        h265ForRestart?.let { h265State.value = it }
        modeForRestart = null
        h265ForRestart = null
        // The codec and frame rate are set before screenCast, so the new session opens with them.
        manager.enableH265(h265State.value)
        manager.setMirrorRate(fpsState.value)
        // A snapshot of what the SDK and the receiver report at this start; the 4K flag read here
        // decides whether later resolution changes may pick 4K.
        cloudState.value = manager.isCloudMirror
        deviceTypeState.value = manager.rcvPlatform ?: "" // the receiver's platform ("tv", "pc"), which the card's record row needs
        connectedState.value = manager.isConnectTv()
        support4KState.value = LelinkSourceSDK.getInstance().isSinkMirrorSupport4K()
        // Reset so that notifyStarted() fires onStarted once for this session, including after a
        // restart().
        startedNotified = false
        startedAtMs = 0L
        // Marked active before the cast opens, so resolution and frame-rate changes made from this
        // point on reach the SDK.
        activeState.value = true
        mutablePaused.value = false
        manager.isMirrorPause = false // as the legacy start does: a mirror stopped while paused leaves it set
        LePlayLog.online(TAG, "startMirror intent=$mirrorIntent owner=$owner mode=${modeState.value}")
        CaptureBridge.getInstance().setWebPresentation(null, null) // the screen, not a web cast's page
        // When extras are given, they are copied into the HashMap<String, Any> type that
        // screenCast takes; null stays null.
        manager.screenCast("", extras?.let { HashMap<String, Any>(it) }, false)
        startPolling()
    }

    /**
     * Removes any earlier poll task first, so one chain of polls runs per session. Each Ref box is
     * new and holds its default (0, null or false), so the task's counters start over at every
     * startMirror(). The first run comes 500 ms later.
     */
    private fun startPolling() {
        cancelPendingPollFrom(this)
        val task = MirrorPollTask(Ref.IntRef(), Ref.ObjectRef(), Ref.IntRef(), Ref.BooleanRef(), Ref.IntRef(), 20)
        // Stored before posting so that cancelPendingPollFrom() can remove exactly this instance.
        pendingPollTask = task
        mainHandler.postDelayed(task, 500L)
    }

    /**
     * Removes queued runs of the stored task and forgets it; a run that is already executing is
     * not interrupted.
     */
    fun cancelPendingPollFrom(source: LelinkMirrorManager) {
        source.pendingPollTask?.let { source.mainHandler.removeCallbacks(it) }
        source.pendingPollTask = null
    }

    /** SDK 报告镜像在进行（播放、加载或暂停）。 */
    fun onActiveStatePolled(source: LelinkMirrorManager) {
        // A DLNA session returns here, leaving the connected and mode-selected flags as they were.
        if (source.mutableDlna.value) return
        source.connectedState.value = true
        source.modeSelectedState.value = true
    }

    /** 第一次确认在投时记下开始时刻并通知卡片，同一会话只通知一次。 */
    fun notifyStarted(source: LelinkMirrorManager, reason: String) {
        // Later polls call this again and return here, so startedAtMs keeps the first moment.
        if (source.startedNotified) return
        source.startedNotified = true
        source.startedAtMs = System.currentTimeMillis()
        LePlayLog.i(TAG, "mirror started ($reason)")
        // The card's callback runs on the caller's thread, inside this call.
        source.onStarted?.invoke()
    }

    /** 镜像结束：清掉起投时刻与浮层；byUser 为用户主动停止。 */
    fun notifyStopped(byUser: Boolean, reason: String) {
        // Leaves activeState and the poll task untouched; stop() clears both before it calls this.
        LePlayLog.i(TAG, "mirror stopped byUser=$byUser reason=$reason")
        startedAtMs = 0L
        startedNotified = false
        mutablePaused.value = false
        setLatencyMs(0)
        setOverlayVisible(false)
        mirrorIntent = MirrorIntent.NONE
    }

    /** 停止后把镜像方向恢复为已保存的设置。 */
    fun restoreRotationOrientation(source: LelinkMirrorManager) {
        source.rotationState.value = SpUtils.getInt(KEY_ROTATION, 0)
    }

    /** 显示变化后按电视能力校正分辨率：不支持 4K 时锁定到 1080P。 */
    fun reconcileResolutionFrom(source: LelinkMirrorManager, reason: String) {
        // Does nothing when no session is running. Example: with P4K saved and support4K false,
        // the locked resolution becomes P1080, resolutionState becomes P1080 and the SDK is set to
        // 1080P. The stored preference still says 4K, because applyResolution does not write it.
        if (!source.activeState.value) return
        val current = source.resolutionState.value
        if (current == MirrorResolution.P4K && !source.support4KState.value) {
            LePlayLog.i(TAG, "reconcile($reason): 4K unsupported → 1080P")
            source.lockedResolutionState.value = MirrorResolution.P1080
            source.applyResolution(MirrorResolution.P1080)
            source.onResolutionLocked?.invoke(MirrorResolution.P1080)
        }
    }

    /**
     * Ignored when no session is running; the paused flag changes before the SDK is told.
     */
    fun pause() {
        if (!activeState.value) return
        pauseLockState.value = true
        mutablePaused.value = true
        SDKManager.getInstance().pausePlay()
        pauseLockState.value = false
    }

    fun resume() {
        if (!activeState.value) return
        pauseLockState.value = true
        mutablePaused.value = false
        SDKManager.getInstance().resumePlay()
        pauseLockState.value = false
    }

    /** 用户停止镜像；setSkipNextStopPlay(true) 后的一次停止不再调 SDK 的 stopPlay（会话已由别处结束）。 */
    fun stop() {
        // Read before the flag is cleared, because both the stopPlay call and the stop notice
        // below depend on whether a session was running.
        val wasActive = activeState.value
        // Cleared first, so resolution and frame-rate setters called from now on no longer reach
        // the SDK.
        activeState.value = false
        cancelPendingPollFrom(this)
        timeoutHandler.removeCallbacks(cloudMirrorTimeoutTask)
        // The skip flag is used up even when no session ran: setSkipNextStopPlay(true) followed by
        // stop() while idle clears the flag and does nothing else.
        if (skipNextStopPlay) {
            skipNextStopPlay = false
        } else if (wasActive) {
            userStopping = true
            LelinkSourceSDK.getInstance().stopPlay()
        }
        // A second stop() after the first finds wasActive false and sends no second notice.
        if (wasActive) notifyStopped(true, "user_stop")
    }

    fun setSkipNextStopPlay(skip: Boolean) { skipNextStopPlay = skip }

    fun setLatencyMs(value: Long) { latencyState.value = value }

    fun setOverlayVisible(visible: Boolean) { overlayState.value = visible }

    // ── 设置 ─────────────────────────────────────────
    fun setResolution(resolution: MirrorResolution) {
        // 4K on a TV without 4K support is refused before anything is saved. The card is told the
        // locked resolution (1080P unless something changed it), and nothing else changes.
        if (resolution == MirrorResolution.P4K && !support4KState.value) {
            onResolutionLocked?.invoke(lockedResolutionState.value)
            return
        }
        // Saved first, so the choice is kept even when no session is running.
        SpUtils.putString(KEY_RESOLUTION, resolution.spValue)
        applyResolution(resolution)
    }

    private fun applyResolution(resolution: MirrorResolution) {
        resolutionState.value = resolution
        // Without a session only the flow changes; startMirror() does not send the resolution
        // itself.
        if (activeState.value) SDKManager.getInstance().setMirrorResolution(resolution.width, resolution.height)
    }

    /** 确认切换档位：保存并在镜像中时按新档位重启。 */
    fun confirmMode(mode: MirrorMode) {
        // The mode is always saved. A running non-cloud mirror then restarts with it, while a
        // cloud mirror keeps its current mode until its next start.
        persistMode(mode)
        if (activeState.value && !cloudState.value) {
            selectModeForRestart(mode)
            restart()
        }
    }

    /**
     * Stored only for the next startMirror(); on its own it neither saves the mode nor restarts
     * the mirror.
     */
    fun selectModeForRestart(mode: MirrorMode) { modeForRestart = mode }

    /**
     * Saving also marks a mode as chosen, which shouldUseSrt reads.
     */
    fun persistMode(mode: MirrorMode) {
        SpUtils.putString(KEY_MODE, mode.key)
        modeState.value = mode
        modeSelectedState.value = true
    }

    fun selectH265ForRestart(enabled: Boolean) { h265ForRestart = enabled }

    fun persistH265(enabled: Boolean) {
        SpUtils.putBoolean(KEY_H265, enabled)
        h265State.value = enabled
    }

    /**
     * Asks the SDK about the connected receiver on every call.
     */
    fun h265SupportLabel(): String =
        if (LelinkSourceSDK.getInstance().isSinkMirrorSupportH265()) "supported" else "unsupported"

    fun getRotationOptions(): List<Int> = listOf(0, 90, 180, 270)

    fun getFpsOptions(): List<Int> = listOf(30, 60)

    /**
     * Sent to the SDK whether or not a session is running, and not saved.
     * restoreRotationOrientation later puts the stored value back into the flow.
     */
    fun setRotation(value: Int) {
        rotationState.value = value
        SDKManager.getInstance().setMirrorRotation(value)
    }

    /**
     * Always saved. It reaches the SDK at once only during a session; otherwise startMirror()
     * sends it at the next start.
     */
    fun setFrameRate(value: Int) {
        SpUtils.putInt(KEY_FPS, value)
        fpsState.value = value
        if (activeState.value) SDKManager.getInstance().setMirrorRate(value)
    }

    /**
     * Saved, then the SDK's mirror audio is paused or resumed straight away, with or without a
     * session.
     */
    fun setTvSoundEnabled(value: Boolean) {
        SpUtils.putBoolean(KEY_SOUND, value)
        soundState.value = value
        if (value) SDKManager.getInstance().resumeMirrorAudio() else SDKManager.getInstance().pauseMirrorAudio()
    }

    /** 从 SP 重新读出"更多设置"的四项。 */
    fun syncMoreSettingsFromPrefs() {
        rotationState.value = SpUtils.getInt(KEY_ROTATION, 0)
        fpsState.value = SpUtils.getInt(KEY_FPS, 30)
        soundState.value = SpUtils.getBoolean(KEY_SOUND, true)
        h265State.value = SpUtils.getBoolean(KEY_H265, false)
    }

    /** 抗卡顿档位切换：未镜像时下次起投生效；镜像中且可用 SRT 时重启镜像生效。 */
    fun onLagStrategySelected(option: LagOption, previous: LagOption) {
        lowLatencyState.value = option.hasLatency
        // The first argument is true when either the new option or the previous one has latency,
        // so switching into a low-latency option and switching out of one both count.
        val usable = LagStrategyStore.shouldUseSrt(
            option.hasLatency || previous.hasLatency, modeState.value, modeSelectedState.value,
            cloudState.value, mutableDlna.value, srtSupportedState.value,
        )
        // Both early exits report success without restarting: the reason is idle when no session
        // is running, and not_srt when a session runs but SRT cannot be used.
        if (!activeState.value || !usable) {
            LagStrategyStore.onSwitchResult(true, if (activeState.value) "not_srt" else "idle")
            return
        }
        // A running mirror is restarted so the new strategy takes effect, and then the result is
        // reported.
        restart()
        LagStrategyStore.onSwitchResult(true, "restart")
    }

    /** 按当前设置重启镜像（会话内，不清除浮层）。 */
    private fun restart() {
        LePlayLog.i(TAG, "restart mirror mode=${modeForRestart ?: modeState.value}")
        // Cleared so that a flag set for an earlier session cannot make a later stop() skip
        // stopPlay.
        setSkipNextStopPlay(false)
        cancelPendingPollFrom(this)
        // The SDK session is stopped directly rather than through stop(). activeState therefore
        // stays true, notifyStopped() is not called, and the overlay stays up while startMirror()
        // reopens the cast.
        LelinkSourceSDK.getInstance().stopPlay()
        startMirror(null)
    }

    @JvmName("getModeFlow")
    fun getMode(): StateFlow<MirrorMode> = modeState
    fun getModeSelected(): StateFlow<Boolean> = modeSelectedState
    fun getConnected(): StateFlow<Boolean> = connectedState
    fun getDlna(): StateFlow<Boolean> = mutableDlna
    fun getSrtSupported(): StateFlow<Boolean> = srtSupportedState
    fun getActive(): StateFlow<Boolean> = cloudState
    fun getPausedState(): StateFlow<Boolean> = mutablePaused
    fun getStartedAtMs(): Long = startedAtMs

    /**
     * A stored key that matches no mode falls back to SMOOTH instead of failing.
     */
    private fun readMode(): MirrorMode {
        val key = SpUtils.getString(KEY_MODE, MirrorMode.SMOOTH.key)
        return MirrorMode.values().firstOrNull { it.key == key } ?: MirrorMode.SMOOTH
    }

    /**
     * Matches on the stored spValue string; a value that no resolution carries yields P1080.
     */
    private fun readResolution(): MirrorResolution {
        val height = SpUtils.getString(KEY_RESOLUTION, MirrorResolution.P1080.spValue)
        return MirrorResolution.values().firstOrNull { it.spValue == height } ?: MirrorResolution.P1080
    }
}
