/*
 * A singleton that fronts WebCastSession for the app. init wires the session callbacks, registers
 * with CastCoordinator and attaches the page-info listener, all once. State is exposed as
 * StateFlows, mostly passed straight from WebCastSession, plus local flows for the TV name,
 * back/forward availability, load errors, fullscreen visibility and a combined overlay text.
 * startWebCast sends a URL to a preview channel switch, a live channel switch or a fresh start,
 * while tearDown, onDisconnected and exitPreview choose between exitPreview and stop based on the
 * preview and upgrading flags. The callback objects turn session outcomes into WebCastTrack
 * events, so init must run before they can report anything.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import android.content.Context
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagOption
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.CastRightsController
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.webcast.PreviewViewFactory
import com.hpplay.chatui.webcast.ReloadAction
import com.hpplay.chatui.webcast.WebCastSession
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.component.common.screencupture.IWebPresentationInfoListener
import com.hpplay.sdk.source.protocol.CaptureBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * 网页投屏控制器 — 应用层门面。
 *
 * 【卡片转埋点】onStartFailed / onStopped 回调在此接，转化为 track 调用。
 */
object WebCastController {
    private const val TAG = "WebCastCtrl"

    /**
     * Holds the application context rather than the caller's, so no Activity is retained; only
     * showOverlay reads it and does nothing while it is null.
     */
    private var appContext: Context? = null
    private var initialized = false

    /**
     * 初始化 SDK 的 Context + 回调；幂等（重调只更新 appContext）。
     */
    fun init(ctx: Context) {
        appContext = ctx.applicationContext
        // A repeat call stops here after refreshing appContext, so the coordinator registration,
        // session listeners and bridge listener are never added twice.
        if (initialized) return
        initialized = true
        // Another cast that starts ends the web cast (CastScreenDisposable unregisters it).
        CastCoordinator.register(CastCoordinator.CastKind.WEB_VIDEO, { WebCastSession.isActive().value }, { tearDown() })
        WebCastSession.apply {
            attach(ctx)
            S1@ setOnInitListener(InitCallback)
            setOnStoppedListener(StoppedCallback)
            setOnStartFailedListener(StartFailedCallback)
        }
        // PageInfoListener is the only writer of the back/forward flags and the only source of
        // non-null load errors.
        CaptureBridge.getInstance().setWebPresentationInfoListener(PageInfoListener)
    }

    /** 会话在投（推流中）。 */
    val isActive: StateFlow<Boolean> get() = WebCastSession.isActive()

    /**
     * The isActive property's getter and this function would share the JVM name isActive, so the
     * function is renamed for Java callers.
     */
    @JvmName("isActiveFlow")
    fun isActive(): StateFlow<Boolean> = WebCastSession.isActive()

    /** 在投且已暂停推流。 */
    val isPaused: StateFlow<Boolean> get() = WebCastSession.isPaused()

    /** 连接的电视名（[connect] 时取 SDK 当前连接设备）。 */
    private val tvNameState = MutableStateFlow<String?>(null)
    /**
     * Written only in connect, so after a disconnect it keeps the last device name.
     */
    val tvName: StateFlow<String?> = tvNameState

    /** 起投已发出、尚未就绪（授权未过或升级中）。 */
    val isStarting: StateFlow<Boolean> get() = WebCastSession.isUpgrading()

    /**
     * Renamed for the same JVM name clash as isActiveFlow, here with the isStarting property
     * getter.
     */
    @JvmName("isStartingFlow")
    fun isStarting(): StateFlow<Boolean> = WebCastSession.isUpgrading()

    fun isCastingFlow(): StateFlow<Boolean> = WebCastSession.isActive()

    fun isVideoOnlyFlow(): StateFlow<Boolean> = WebCastSession.isVideoOnly()

    fun videoModeAvailableFlow(): StateFlow<Boolean> = WebCastSession.isVideoModeAvailable()

    /** 投出网页的前进后退与主框架加载失败，由网页呈现的回报更新。 */
    private val canGoBackState = MutableStateFlow(false)
    private val canGoForwardState = MutableStateFlow(false)
    /**
     * null means no error; it is cleared by startWebCast, goBack, goForward and reload before each
     * new load.
     */
    private val loadErrorState = MutableStateFlow<WebLoadError?>(null)

    fun canGoBackFlow(): StateFlow<Boolean> = canGoBackState

    fun canGoForwardFlow(): StateFlow<Boolean> = canGoForwardState

    fun loadErrorFlow(): StateFlow<WebLoadError?> = loadErrorState

    /** 全屏页盖在预览上的状态提示；[text] 为空时不显示。 */
    data class OverlayState(val text: String?) {
        fun isVisible(): Boolean = text != null
    }

    /**
     * Main.immediate with a SupervisorJob; it is never cancelled, and its only use is to host
     * overlayState.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Pause takes priority: paused=true with upgrading=true yields "已暂停投屏". WhileSubscribed
     * collects the session flows only while someone observes, and the initial value is hidden.
     */
    private val overlayState = combine(WebCastSession.isPaused(), WebCastSession.isUpgrading()) { paused, upgrading ->
        OverlayState(if (paused) "已暂停投屏" else if (upgrading) "正在连接电视…" else null)
    }.stateIn(scope, SharingStarted.WhileSubscribed(), OverlayState(null))

    fun overlayStateFlow(): StateFlow<OverlayState> = overlayState

    /** 全屏页是否在前台（onStart 到 onStop）。 */
    private val fullscreenShown = MutableStateFlow(false)
    val isFullscreenPreview: StateFlow<Boolean> = fullscreenShown

    fun setFullscreenShown(shown: Boolean) {
        // The page view is tracked only on a false→true change, so repeated onStart calls while
        // already shown are counted once.
        if (shown && !fullscreenShown.value) {
            WebCastTrack.onFullPageView(WebCastTrack.viewTypeName(WebCastSession.isVideoOnly().value))
        }
        fullscreenShown.value = shown
    }

    /** 全屏页的预览画面。 */
    fun createPreviewView(context: Context, useSurfaceView: Boolean): View = PreviewViewFactory(useSurfaceView)(context)

    /**
     * 抗卡顿档位切换：网页投屏在投时按新档位的延时推流并回报结果；未在投时由镜像侧回报。
     */
    fun onLagStrategySelected(option: LagOption, previous: LagOption) {
        // When not casting it returns without reporting, leaving the result to the mirror side.
        if (!WebCastSession.isActive().value) return
        LePlayLog.i(TAG, "lag strategy ${previous.label} → ${option.label}")
        WebCastSession.setLatencyMs(option.srtLatencyMs)
        // Success is reported right after setLatencyMs, with no check of its outcome.
        LagStrategyStore.onSwitchResult(true, "web_cast")
    }

    /** 是否已有连接设备或会话在投 */
    fun isCasting(): Boolean =
        WebCastSession.isDeviceConnected().value || WebCastSession.isActive().value

    /**
     * 起投网页，路由：
     * 1. B31 预览中 → 换台 loadUrl
     * 2. 会话在投（或升级中仍在推流）→ 换台 loadUrl
     * 3. 授权框未决 → 忽略重复起投
     * 4. 否则全新起投；无连接设备则进入 B31 预览
     */
    fun startWebCast(url: String, configTitle: String?, config: WebCastConfig?) {
        // A blank URL is dropped before any state changes, including the error reset.
        if (url.isBlank()) return
        loadErrorState.value = null
        val controller = WebCastSession

        if (controller.isPreviewing().value) {
            LePlayLog.i(TAG, "B31 预览中 → 换台 loadUrl")
            controller.loadUrl(url, configTitle, config)
            WebChannelDrawerController.hide2()
            return
        }

        // Upgrading alone does not count as live; it must also still be pushing, otherwise it
        // falls through to the stale-start cleanup below.
        if (controller.isActive().value || (controller.isUpgrading().value && controller.isPushing().value)) {
            LePlayLog.i(TAG, "会话在投 → 换台 loadUrl")
            controller.loadUrl(url, configTitle, config)
            WebChannelDrawerController.hide2()
            return
        }

        // Checked before the stale cleanup so a double tap cannot tear down a start that is still
        // waiting on its authorization dialog.
        if (controller.isAuthDialogPending()) {
            LePlayLog.i(TAG, "授权框挂着未决 → 忽略连点重复起投")
            return
        }
        // 上次起投尚未就绪 → 先收尾再重投
        val prev = controller.isUpgrading().value
        // For example, upgrading=true, pushing=false and no pending dialog: cleanUpStaleStart
        // runs, then a fresh start follows.
        if (prev) {
            LePlayLog.i(TAG, "上次起投未就绪(授权未过/被取消) → 收尾后重投")
            controller.cleanUpStaleStart()
        }

        // 全新起投：先拆掉 WEB_VIDEO 以外的投屏通道
        CastCoordinator.teardownExcept(CastCoordinator.CastKind.WEB_VIDEO)
        // A false result from startCast is treated as no connected device, and the same arguments
        // go to startPreview.
        if (!controller.startCast(url, configTitle, config)) {
            LePlayLog.i(TAG, "无连接设备 → 进入 B31 预览")
            controller.startPreview(url, configTitle, config)
        }
    }

    /** 连接：先拆非 WEB_VIDEO 通道再连接。 */
    fun connect() {
        // Other cast kinds are torn down before the device name is read and the session connects.
        CastCoordinator.teardownExcept(CastCoordinator.CastKind.WEB_VIDEO)
        // Stays null when the SDK reports no connected service.
        tvNameState.value = SDKManager.getInstance().getOnConnectServiceInfo()?.name
        WebCastSession.connect()
    }

    /**
     * Dismisses without calling stop, unlike tearDown and onDisconnected.
     */
    fun finishPreview() = WebCastSession.dismiss()

    /** 停止投屏 — 埋点 reason=user_stop 后 stop()。 */
    fun stopCast() {
        // The tracking call comes before stop, so the user_stop reason is recorded even though
        // stop then ends the session.
        WebCastTrack.endCtrlSession(true, "user_stop")
        WebCastSession.stop()
    }

    /** 退出 B31 预览；升级中则整体 stop()。 */
    fun exitPreview() {
        val controller = WebCastSession
        // During an upgrade a preview exit becomes a full stop, since the stream may already be
        // pushing.
        if (controller.isUpgrading().value) {
            LePlayLog.i(TAG, "exitPreview during upgrade → 全拆 stop()")
            controller.stop()
            return
        }
        controller.exitPreview()
    }

    /** 设备断开：非升级的 B31 预览保持不动，其余情况 stop() 后 dismiss()。 */
    fun onDisconnected() {
        val controller = WebCastSession
        // Same test as tearDown, but here a plain preview is left fully intact, with no dismiss.
        if (controller.isPreviewing().value && !controller.isUpgrading().value) {
            LePlayLog.i(TAG, "onDisconnected: B31 预览态保留（未连接是其常态）")
            return
        }
        controller.stop()
        controller.dismiss()
    }

    /**
     * 断开连接：
     * - 预览中且非升级中 → 仅退预览
     * - 其他情况 → stop()
     * 最后统一 dismiss()。
     */
    fun tearDown() {
        // Also the teardown callback registered with CastCoordinator in init, so it runs when
        // another cast kind takes over.
        val controller = WebCastSession
        if (controller.isPreviewing().value && !controller.isUpgrading().value) {
            controller.exitPreview()
        } else {
            controller.stop()
        }
        controller.dismiss()
    }

    /** 暂停投屏。 */
    fun pauseCast() = WebCastSession.pause()

    /** 恢复播放。 */
    fun resumeCast() = WebCastSession.resume()

    /** 投出网页后退 / 前进 / 刷新；新的加载清掉上次的失败。 */
    fun goBack() {
        loadErrorState.value = null
        // The action checks canGoBack on the WebView itself instead of relying on canGoBackState,
        // which may lag behind.
        CaptureBridge.getInstance().runOnWebView { if (it.canGoBack()) it.goBack() }
    }

    fun goForward() {
        loadErrorState.value = null
        CaptureBridge.getInstance().runOnWebView { if (it.canGoForward()) it.goForward() }
    }

    fun reload() {
        loadErrorState.value = null
        CaptureBridge.getInstance().runOnWebView(ReloadAction())
    }

    /** 只看视频（true）或整个网页。 */
    fun setVideoOnly(on: Boolean) = WebCastSession.setVideoOnly(on)

    /** 设置投屏模式。 */
    fun setMirrorMode(mode: MirrorMode) = WebCastSession.setMirrorMode(mode)

    /** 启用/关闭投屏。 */
    fun setEnabled(enable: Boolean) = WebCastSession.setEnabled(enable)

    /** 设置投屏分辨率档。 */
    fun setResolution(res: MirrorResolution) = WebCastSession.setResolution(res)

    /** 展开浮标。 */
    fun showOverlay() {
        // Does nothing if init was never called.
        appContext?.let { ctx -> WebChannelDrawerController.show(ctx) }
    }

    /**
     * Only page-info and main-frame-error reports change state; the other events are ignored.
     */
    private object PageInfoListener : IWebPresentationInfoListener {
        override fun onEncodeResolutionChanged(width: Int, height: Int) {}

        override fun onPageInfoUpdated(url: String?, title: String?, canGoBack: Boolean, canGoForward: Boolean) {
            canGoBackState.value = canGoBack
            canGoForwardState.value = canGoForward
        }

        override fun onMainFrameLoadError(errorCode: Int, description: String?, failingUrl: String?) {
            // A null description or URL becomes an empty string, so WebLoadError always holds
            // non-null text.
            loadErrorState.value = WebLoadError(errorCode, description.orEmpty(), failingUrl.orEmpty())
        }

        override fun onWebInputFocusChanged(open: Boolean, tag: String?, type: String?, editable: Boolean) {}

        override fun onWebMessage(type: String?, payload: String?) {}
    }

    /**
     * The drawer session always closes as a success; the toolbar/preview session closes only when
     * the session is already live.
     */
    private object InitCallback : () -> Unit {
        override fun invoke() {
            val controller = WebCastSession
            WebCastTrack.endDrawerSession(true, controller.currentChannel().value)
            // 仅在会话在投时才上报工具栏埋点
            if (controller.isActive().value) {
                WebCastTrack.endPreviewSession(true, controller.currentChannel().value, WebCastTrack.displayModeOf(controller.isLandscape().value))
            }
            // 授权检查失败不影响回调流程
            runCatching {
                // runCatching swallows any exception from the rights check so the rest of the init
                // flow is unaffected.
                CastRightsController.checkMirrorRights(controller)
            }
        }
    }

    private object StoppedCallback : () -> Unit {
        override fun invoke() {
            LePlayLog.i(TAG, "onStopped → 卡片转已结束")
            WebCastTrack.endCtrlSession(true, "user_stop")
        }
    }

    /**
     * All three tracking sessions close as failed with reason sdk_error, and the raw message goes
     * only to the control session and the log.
     */
    private object StartFailedCallback : (String) -> Unit {
        override fun invoke(msg: String) {
            val controller = WebCastSession
            WebCastTrack.endDrawerSession(false, controller.currentChannel().value, "sdk_error")
            WebCastTrack.endPreviewSession(false, controller.currentChannel().value, WebCastTrack.displayModeOf(controller.isLandscape().value), "sdk_error")
            WebCastTrack.endCtrlSession(false, "error", "sdk_error", msg)
            ToastUtils.toastMessage("投屏失败，请重试")
            // After logging, dismiss is skipped during a preview, so a start that fails from a
            // preview leaves the preview in place.
            LePlayLog.w(TAG, "onStartFailed: $msg")
            // 非预览中起投失败 → dismiss()
            if (!controller.isPreviewing().value) controller.dismiss()
        }
    }
}
