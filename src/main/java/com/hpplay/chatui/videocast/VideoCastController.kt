/*
 * One process-wide object holds the video-cast flow, and its current CastState in `_state` is
 * collected by the Compose card. The open and search calls set the Picker and Recommend states.
 * selectItem and castApp either hand off to the host when no device is connected, or go through an
 * optional interceptor to startGuidance. startGuidance saves the browsing state, switches to
 * Casting, builds a VideoGuidanceSession and starts the LelinkMirrorManager mirror. While casting,
 * callbacks copy new fields into the Casting value; finishCastingWith tears everything down to
 * Ended or Idle, and restoreSavedState brings the saved browsing state back.
 */
package com.hpplay.chatui.videocast

import android.content.Context
import android.content.Intent
import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoGuidanceSession
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DmrUtil
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 影视投屏控制器：选片（Picker）→ 推荐（Recommend）→ 投屏中（Casting）→ 结束（Ended）的状态机。
 *
 * 选中内容后，以「影视引导」镜像（[LelinkMirrorManager]，MirrorIntent.VIDEO_GUIDANCE）把手机画面投到电视，
 * 由 [VideoGuidanceSession] 拉起第三方应用并引导；电视端 DMR 接管（[VideoDmrListener]）后转为直投播控。
 * 播控（暂停、快进、音量、倍速）交给 [SDKManager]。
 */
object VideoCastController {

    /**
     * Each state is an immutable value replaced through copy; StateFlow compares by equals, so a
     * copy with identical fields emits nothing.
     */
    sealed class CastState {
        object Idle : CastState()

        /**
         * loading defaults to true, so a fresh Picker() shows loading until the list arrives.
         */
        data class Picker(
            val query: String = "",
            val searching: Boolean = false,
            val searchResults: List<ModelItem> = emptyList(),
            val categories: List<Pair<String, List<ModelItem>>> = emptyList(),
            val loading: Boolean = true,
        ) : CastState()

        data class Recommend(
            val items: List<ModelItem> = emptyList(),
            val searchKeyword: String = "",
            val loading: Boolean = false,
        ) : CastState()

        /**
         * lastUpdated holds epoch milliseconds as text; refreshing it makes a copy unequal even
         * when nothing else changed, so collectors still get an emission.
         */
        data class Casting(
            val title: String,
            val subtitle: String,
            val castBridgeTargetName: String,
            val castTitle: String = "",
            val lastAction: String = "",
            val lastUpdated: String = "",
            val mainPageKeyboardLocked: Boolean = false,
            val fullscreenKeyboardEnabled: Boolean = false,
            val skipEndSignalReason: String = "",
            val appCast: Boolean = false,
            val playing: Boolean = false,
            val isSucceeded: Boolean = false,
            val isDmrTakeover: Boolean = false,
            val durationSec: Int = 0,
            val positionSec: Int = 0,
            val speed: Float = 1f,
        ) : CastState() {
            /** 埋点页面：DMR 接管后为直投播控，否则为镜像引导。 */
            val trackPage: String get() = if (isDmrTakeover) "movie_push" else "movie_mirror"
        }

        /**
         * Built only from the last Casting value, keeping its title, subtitle, bridge name,
         * appCast flag and trackPage.
         */
        data class Ended(
            val title: String,
            val subtitle: String,
            val bridgeName: String,
            val appCast: Boolean = false,
            val reason: String = "",
            val trackPage: String = "movie_push",
        ) : CastState() {
            val isAppCast: Boolean get() = appCast
        }
    }

    private const val TAG = "VideoCastController"
    /**
     * Step used by rewind10 and fastForward10.
     */
    private const val SEEK_STEP_SEC = 10
    /** 连接来源（埋点用）：影视投屏选设备。 */
    private const val CONNECT_POSITION = 105

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope and its other coroutines;
     * all launches start on the main dispatcher.
     */
    internal val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    internal val _state = MutableStateFlow<CastState>(CastState.Idle)
    /**
     * stateFlow and readOnlyStateFlow return the same flow instance; only the exposed type
     * differs.
     */
    val stateFlow: MutableStateFlow<CastState> get() = _state
    val readOnlyStateFlow: StateFlow<CastState> get() = _state
    /**
     * The property readOnlyStateFlow already produces a JVM getter named getReadOnlyStateFlow, so
     * this function needs another JVM name to avoid a clash.
     */
    @JvmName("readOnlyState")
    fun getReadOnlyStateFlow(): StateFlow<CastState> = _state

    /** 按 id 打开的详情条目（见 [openDetailById]）。 */
    val detailFlow = MutableStateFlow<ModelItem?>(null)

    /** 投屏前保存的状态（Picker / Recommend），停止后恢复。 */
    private var savedState: CastState? = null

    /** 当前影视引导会话。 */
    var mirrorSession: VideoGuidanceSession? = null
        /**
         * Only startGuidance replaces the session and only finishCastingWith clears it.
         */
        private set

    /** DMR 回调持有者：镜像开始后重启 DMR 时挂上。 */
    internal val holder = VideoDmrListener()
    internal val instance: VideoCastController get() = this

    @Volatile var currentUrl: String = ""
    @Volatile var isPlaying: Boolean = false
    /**
     * The session reads this through a lambda on every check, so later changes are seen by a
     * running session.
     */
    var isLoggedOut: Boolean = false

    /** 引导语音的出口（宿主设为 TTS），默认只记日志。 */
    private var sink: (String) -> Unit = TtsLogAction
    /**
     * The session's tts lambda goes through this getter on each call, so a later setLogSink also
     * reaches a session that is already running.
     */
    val logSink: (String) -> Unit get() = sink

    fun setLogSink(sink: (String) -> Unit) { this.sink = sink }

    /**
     * Defaults to a no-op, so showDeviceList does nothing until the host sets an action.
     */
    private var cancelAction: () -> Unit = {}
    private var fallbackSelect: ((ModelItem, PlatformInfo) -> Unit)? = null
    /**
     * The interceptor receives the start action and decides whether and when to run it.
     */
    private var castInterceptor: ((() -> Unit) -> Unit)? = null

    fun setCancelAction(action: () -> Unit) { cancelAction = action }
    fun setFallbackSelect(select: ((ModelItem, PlatformInfo) -> Unit)?) { fallbackSelect = select }
    fun setCastInterceptor(interceptor: ((() -> Unit) -> Unit)?) { castInterceptor = interceptor }

    // ─── 设备 ───

    fun getConnectedServiceOf(controller: VideoCastController): LelinkServiceInfo? =
        SDKManager.getInstance().getOnConnectServiceInfo()

    fun hasConnectedDevice(): Boolean = getConnectedServiceOf(this) != null

    /**
     * False in every state other than Casting.
     */
    fun isAppCast(): Boolean = (_state.value as? CastState.Casting)?.appCast == true

    // ─── 选片 ───

    fun openPicker(context: Context) {
        // A Picker that already exists is kept, so its query and results survive a reopen.
        if (_state.value !is CastState.Picker) _state.value = CastState.Picker()
        scope.launch { OpenLambda() }
    }

    /** 按 id 打开详情：先进入 Picker，拉到列表后在其中找该条目。 */
    fun openDetailById(context: Context, id: Int) {
        // openPicker runs first so the state is already Picker when the lookup coroutine starts.
        openPicker(context)
        scope.launch { OpenDetailLambda(id) }
    }

    fun openRecommend(context: Context) {
        if (_state.value !is CastState.Recommend) _state.value = CastState.Recommend(loading = true)
    }

    fun searchPicker(keyword: String) {
        // Outside Picker this starts from a Picker with loading = false. For example, "  " clears
        // the results and launches nothing, while "abc" sets searching and launches the search
        // task.
        val cur = _state.value as? CastState.Picker ?: CastState.Picker(loading = false)
        _state.value = cur.copy(query = keyword, searching = keyword.isNotBlank(), searchResults = emptyList())
        if (keyword.isNotBlank()) scope.launch { VideoCastSearchTask(keyword)() }
    }

    /** 选中内容与平台：有设备时开始投屏；没有时交给宿主选设备。 */
    fun selectItem(context: Context, item: ModelItem, platform: PlatformInfo) {
        // With no device the item is not cast; the host's fallback gets it, or the device list is
        // shown instead.
        if (!hasConnectedDevice()) {
            val fallback = fallbackSelect
            if (fallback != null) fallback(item, platform) else showDeviceList(context)
            return
        }
        // Wrapping the start in a lambda lets the interceptor defer or drop it.
        val start = { startGuidance(context, item, platform) }
        val interceptor = castInterceptor
        if (interceptor != null) interceptor(start) else start()
    }

    fun connectDevice(context: Context, item: ModelItem, platform: PlatformInfo, info: LelinkServiceInfo) {
        SDKManager.getInstance().connect(info, CONNECT_POSITION)
        // selectItem checks the connection again, so if the SDK does not yet report this device,
        // the no-device path runs.
        selectItem(context, item, platform)
    }

    fun showDeviceList(context: Context) {
        cancelAction()
    }

    /** 应用投屏（已有连接设备）：以引导镜像把手机画面投到电视，并直接拉起 [bean] 的应用。 */
    fun startCast(context: Context, bean: NewHotPlayDataBean) {
        // Missing bean fields become "", and the scheme prefers androidScheme, then
        // androidAppLink.
        val platform = PlatformInfo(
            site = bean.androidPackage ?: "",
            name = bean.appName ?: "",
            scheme = bean.androidScheme ?: bean.androidAppLink ?: "",
            webUrl = bean.officialWebsiteAddress ?: "",
            iconUrl = bean.appIcon ?: "",
        )
        // This is null when there is no package or no launch intent; NEW_TASK lets startActivity
        // run from a context that is not an Activity.
        val launch = bean.androidPackage?.let { pkg ->
            context.packageManager.getLaunchIntentForPackage(pkg)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.let { intent -> { context.startActivity(intent) } }
        }
        startGuidance(context, ModelItem(title = bean.appName ?: "", poster = bean.appIcon ?: ""), platform, appCast = true, openApp = launch)
    }

    /** 应用投屏：无连接设备时交给宿主选设备，有则经投屏拦截后开始。 */
    fun castApp(context: Context, bean: NewHotPlayDataBean) {
        if (!hasConnectedDevice()) {
            showDeviceList(context)
            return
        }
        val start = { startCast(context, bean) }
        val interceptor = castInterceptor
        if (interceptor != null) interceptor(start) else start()
    }

    private fun startGuidance(
        context: Context,
        item: ModelItem,
        platform: PlatformInfo,
        appCast: Boolean = false,
        openApp: (() -> Unit)? = null,
    ) {
        // Any previous session is stopped before a new one replaces it.
        mirrorSession?.stop()
        // Only browsing states are saved; casting again while already Casting keeps the Picker or
        // Recommend state saved earlier.
        if (_state.value is CastState.Picker || _state.value is CastState.Recommend) savedState = _state.value
        val bridgeName = getConnectedServiceOf(this)?.name ?: ""
        currentUrl = ""
        isPlaying = false
        _state.value = CastState.Casting(
            title = item.title,
            subtitle = platform.name,
            castBridgeTargetName = bridgeName,
            castTitle = item.title,
            appCast = appCast,
        )
        // When the platform has no scheme, its web URL is used instead; guidance text updates
        // arrive through onCardUpdate as lastAction.
        mirrorSession = VideoGuidanceSession(
            context = context,
            scheme = platform.scheme.ifBlank { platform.webUrl },
            title = item.title,
            platform = platform.name,
            platformKey = platform.site,
            bridgeName = bridgeName,
            tts = { logSink(it) },
            onCardUpdate = { setGuidanceTextOf(this, it) },
            onSuccess = CastSuccessAction,
            isDeviceConnected = IsDeviceConnectedCheck,
            isReceiverNotLoggedIn = { isLoggedOut },
            onReceiverNotLoggedIn = TvNotLoggedInAction,
            openConfiguredApp = openApp,
        )
        // The callbacks are registered before start so they are already in place when the mirror
        // reports.
        LelinkMirrorManager.setOnStarted(MirrorReadyAction)
        LelinkMirrorManager.setOnUserStop(MirrorStopAction)
        LelinkMirrorManager.setOnScreenError(MirrorFailedAction)
        LelinkMirrorManager.start(context, LelinkMirrorManager.MirrorIntent.VIDEO_GUIDANCE, LelinkMirrorManager.AnalyticsOwner.VIDEO)
        AppLogger.info(TAG, "video guidance started: ${item.title} @ ${platform.name}")
    }

    // ─── 投屏状态 ───

    fun setGuidanceTextOf(controller: VideoCastController, text: String) {
        // The text is ignored unless the state is Casting; the same guard appears in each updater
        // below.
        val cur = _state.value as? CastState.Casting ?: return
        _state.value = cur.copy(lastAction = text, lastUpdated = System.currentTimeMillis().toString())
    }

    fun markSucceededOf(controller: VideoCastController) {
        val cur = _state.value as? CastState.Casting ?: return
        _state.value = cur.copy(isSucceeded = true)
    }

    /**
     * After this, trackPage becomes movie_push and stopCasting also stops playback through
     * SDKManager.
     */
    fun markDmrTakeover() {
        val cur = _state.value as? CastState.Casting ?: return
        _state.value = cur.copy(isDmrTakeover = true)
    }

    /** 镜像就绪：投屏中状态刷新时间，并在 500ms 后重启 DMR 以接收电视端直投。 */
    fun refreshCastStateOf(controller: VideoCastController) {
        val cur = _state.value as? CastState.Casting ?: return
        _state.value = cur.copy(lastUpdated = System.currentTimeMillis().toString())
        scope.launch { RestartDmrLambda() }
    }

    fun updatePlaying(playing: Boolean) {
        val cur = _state.value as? CastState.Casting ?: return
        _state.value = cur.copy(playing = playing)
    }

    fun updateProgress(durationSec: Int, positionSec: Int) {
        val cur = _state.value as? CastState.Casting ?: return
        // playing is taken from the isPlaying field, not from the last updatePlaying value.
        _state.value = cur.copy(durationSec = durationSec, positionSec = positionSec, playing = isPlaying)
    }

    internal fun registerListener() {
        DmrUtil.getInstance().setDmrListener(holder)
    }

    internal fun unregisterListener() {
        // Passing null detaches holder from DmrUtil.
        DmrUtil.getInstance().setDmrListener(null)
    }

    /** 结束投屏：停掉引导会话与镜像，状态转为 Ended（保留标题与应用投屏标记）。 */
    fun finishCastingWith(controller: VideoCastController, reason: String) {
        // The Casting value is captured before teardown so Ended can be built from it.
        val cur = _state.value as? CastState.Casting
        mirrorSession?.stop()
        mirrorSession = null
        // The mirror is stopped only when it was started for video guidance, and a failure while
        // stopping is swallowed.
        if (LelinkMirrorManager.mirrorIntent == LelinkMirrorManager.MirrorIntent.VIDEO_GUIDANCE) {
            runCatching { LelinkMirrorManager.stop() }
        }
        isPlaying = false
        // An empty reason is not sent to the log sink.
        if (reason.isNotEmpty()) logSink(reason)
        _state.value = if (cur != null) {
            CastState.Ended(cur.title, cur.subtitle, cur.castBridgeTargetName, cur.appCast, reason, cur.trackPage)
        } else {
            CastState.Idle
        }
    }

    /**
     * Shorthand that passes this object as the controller argument.
     */
    fun finishCasting(reason: String) = finishCastingWith(this, reason)

    fun stopCasting(context: Context) {
        if (_state.value is CastState.Casting) {
            // The cast is only stopped on the TV side when the DMR has taken over.
            if ((_state.value as CastState.Casting).isDmrTakeover) SDKManager.getInstance().stopPlay()
            finishCastingWith(this, "")
        }
    }

    fun onDisconnect() {
        if (_state.value is CastState.Casting) finishCastingWith(this, "电视连接已断开")
    }

    fun setIdle() {
        if (_state.value is CastState.Casting) finishCastingWith(this, "")
        // Unlike onSessionClosed, this leaves savedState in place.
        _state.value = CastState.Idle
    }

    fun restoreSavedState() {
        // The saved state is restored once and then cleared; with nothing saved the result is
        // Idle.
        _state.value = savedState ?: CastState.Idle
        savedState = null
    }

    fun clearSavedState() { savedState = null }

    /** 收起选片：记下 Picker 状态后转为 Idle，[restoreSavedState] 可恢复。 */
    fun suspendCast() {
        // Only a Picker is saved; a Recommend state is dropped here.
        if (_state.value is CastState.Picker) savedState = _state.value
        _state.value = CastState.Idle
    }

    /** 结束引导（分析与播报），投屏本身继续。 */
    fun endGuidance() {
        mirrorSession?.stop()
    }

    /** 回到影视投屏卡：引导成功后播报欢迎回来。 */
    fun onSessionResumed() {
        mirrorSession?.notifyResumedPlayback()
    }

    /** 关闭影视投屏卡：投屏中先结束，再回到 Idle 并丢弃保存的状态。 */
    fun onSessionClosed() {
        if (_state.value is CastState.Casting) finishCastingWith(this, "")
        _state.value = CastState.Idle
        savedState = null
    }

    // ─── 播控（DMR 接管后） ───

    fun setSpeed(speed: Float) {
        val cur = _state.value as? CastState.Casting ?: return
        SDKManager.getInstance().setRate(speed)
        _state.value = cur.copy(speed = speed)
    }

    fun seekTo2(positionSec: Int) {
        val cur = _state.value as? CastState.Casting ?: return
        // With durationSec 120, rewind10 at 5 seeks to 0 and fastForward10 at 115 seeks to 120;
        // with duration 0 only negatives are clamped.
        val target = if (cur.durationSec > 0) positionSec.coerceIn(0, cur.durationSec) else positionSec.coerceAtLeast(0)
        LelinkSourceSDK.getInstance().seekTo(target)
        _state.value = cur.copy(positionSec = target)
    }

    fun rewind10() {
        val cur = _state.value as? CastState.Casting ?: return
        seekTo2(cur.positionSec - SEEK_STEP_SEC)
    }

    fun fastForward10() {
        val cur = _state.value as? CastState.Casting ?: return
        seekTo2(cur.positionSec + SEEK_STEP_SEC)
    }

    /**
     * The volume calls go straight to the SDK without checking the cast state.
     */
    fun volumeUp() = SDKManager.getInstance().addVolume()

    fun volumeDown() = SDKManager.getInstance().subVolume()
}
