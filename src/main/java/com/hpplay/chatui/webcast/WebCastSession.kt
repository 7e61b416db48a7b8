package com.hpplay.chatui.webcast

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.MirrorController2
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastConfig
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.component.common.ParamsMap
import com.hpplay.sdk.source.protocol.CaptureBridge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 网页投屏会话：持有 B31 预览、连接、推流与升级各态（StateFlow），由 WebCastController 驱动；
 * 投屏权益由 CastRightsController 按 [MirrorController2] 管控。
 */
object WebCastSession : MirrorController2 {
    private const val TAG = "WebCastSession"

    private var appContext: Context? = null
    private var onInit: (() -> Unit)? = null
    private var onStopped: (() -> Unit)? = null
    private var onStartFailed: ((String) -> Unit)? = null

    private val deviceConnected = MutableStateFlow(false)
    private val active = MutableStateFlow(false)
    private val previewing = MutableStateFlow(false)
    private val upgrading = MutableStateFlow(false)
    private val pushing = MutableStateFlow(false)
    private val landscape = MutableStateFlow(false)
    private val channel = MutableStateFlow("")
    private val mirrorMode = MutableStateFlow<MirrorMode?>(null)
    private val resolution = MutableStateFlow<MirrorResolution?>(null)
    private val enabled = MutableStateFlow(true)
    private var authDialogPending = false
    private var title: String? = null
    private var config: WebCastConfig? = null
    private val locked = MutableStateFlow(false)
    private val paused = MutableStateFlow(false)
    private val videoOnly = MutableStateFlow(false)
    private val videoModeAvailable = MutableStateFlow(false)
    private var latencyMs = 0

    fun attach(ctx: Context) {
        appContext = ctx.applicationContext
    }

    fun setOnInitListener(listener: () -> Unit) { onInit = listener }
    fun setOnStoppedListener(listener: () -> Unit) { onStopped = listener }
    fun setOnStartFailedListener(listener: (String) -> Unit) { onStartFailed = listener }

    fun isDeviceConnected(): StateFlow<Boolean> = deviceConnected
    override val isActive: StateFlow<Boolean> = active

    @JvmName("isActiveFlow")
    fun isActive(): StateFlow<Boolean> = active
    fun isPreviewing(): StateFlow<Boolean> = previewing
    fun isUpgrading(): StateFlow<Boolean> = upgrading
    fun isPushing(): StateFlow<Boolean> = pushing
    fun isPaused(): StateFlow<Boolean> = paused
    fun isLandscape(): StateFlow<Boolean> = landscape
    fun currentChannel(): StateFlow<String> = channel
    fun isAuthDialogPending(): Boolean = authDialogPending
    fun isVideoOnly(): StateFlow<Boolean> = videoOnly

    /** 配置给了全屏脚本的网页才能「只看视频」。 */
    fun isVideoModeAvailable(): StateFlow<Boolean> = videoModeAvailable

    /** 换台：记下新地址与配置；在投时投出的网页就地打开新地址。 */
    fun loadUrl(url: String, configTitle: String?, config: WebCastConfig?) {
        channel.value = url
        title = configTitle
        this.config = config
        landscape.value = config?.full == true
        videoOnly.value = false
        videoModeAvailable.value = !config?.fullscreenJs.isNullOrBlank()
        if (active.value) {
            CaptureBridge.getInstance().setWebPresentation(url, presentationParams())
            CaptureBridge.getInstance().runOnWebView(LoadUrlAction(url))
        }
    }

    /** 网页的渲染设置：配置给的 UA。 */
    private fun presentationParams(): ParamsMap = ParamsMap.create().putParam("web_user_agent", config?.ua)

    /** 起投；无连接设备返回 false（调用方转入预览）。 */
    fun startCast(url: String, configTitle: String?, config: WebCastConfig?): Boolean {
        if (!deviceConnected.value) return false
        loadUrl(url, configTitle, config)
        if (appContext == null) {
            onStartFailed?.invoke("session not attached")
            return true
        }
        beginPush()
        return true
    }

    fun startPreview(url: String, configTitle: String?, config: WebCastConfig?) {
        loadUrl(url, configTitle, config)
        previewing.value = true
    }

    /** 连接设备；预览中则升级为投屏。 */
    fun connect() {
        deviceConnected.value = true
        if (previewing.value) {
            upgrading.value = true
            beginPush()
        }
    }

    private fun beginPush() {
        pushing.value = true
        active.value = true
        authDialogPending = false
        upgrading.value = false
        previewing.value = false
        LePlayLog.i(TAG, "cast started: ${channel.value}")
        // 网页在手机上离屏渲染，作为镜像推到已连接的电视。
        CaptureBridge.getInstance().setWebPresentation(channel.value, presentationParams())
        SDKManager.getInstance().screenCast("", null, false)
        onInit?.invoke()
    }

    fun cleanUpStaleStart() {
        upgrading.value = false
        pushing.value = false
        authDialogPending = false
    }

    override fun stop() {
        val wasActive = active.value
        active.value = false
        pushing.value = false
        paused.value = false
        upgrading.value = false
        authDialogPending = false
        if (wasActive) {
            CaptureBridge.getInstance().setWebPresentation(null, null)
            SDKManager.getInstance().stopPlay()
            onStopped?.invoke()
        }
    }

    fun exitPreview() {
        previewing.value = false
    }

    /** 收起会话界面，清掉预览与当前频道。 */
    fun dismiss() {
        previewing.value = false
        if (!active.value) channel.value = ""
    }

    override fun pause() {
        if (active.value) {
            pushing.value = false
            paused.value = true
        }
    }

    override fun resume() {
        if (active.value) {
            pushing.value = true
            paused.value = false
        }
    }

    fun setMirrorMode(mode: MirrorMode) { mirrorMode.value = mode }
    fun setEnabled(enable: Boolean) { enabled.value = enable }
    fun setResolution(res: MirrorResolution) { resolution.value = res }

    /** 只看视频 / 整个网页：在网页上执行配置的全屏或退出全屏脚本。 */
    fun setVideoOnly(on: Boolean) {
        val js = if (on) config?.fullscreenJs else config?.exitFullscreenJs
        if (js.isNullOrBlank()) return
        videoOnly.value = on
        CaptureBridge.getInstance().runOnWebView(EvaluateJsCodeAction(js))
    }

    /** 抗卡顿档位的延时（毫秒），下次推流生效。 */
    fun setLatencyMs(ms: Int) {
        latencyMs = ms
        LePlayLog.i(TAG, "latency → ${ms}ms")
    }

    override val isLocked: Boolean get() = locked.value
    override val lockedFlow: StateFlow<Boolean> = locked
    override val isMirroring: Boolean get() = pushing.value
    override val source: String get() = "web_cast"

    /** 网页投屏自身不计试用时长（倒计时由权益控制器持有）。 */
    override val remainTime: Long get() = 0L

    /** 无切换权益时锁定分辨率；[forceLockNow] 时立即切到 [lockTo]。 */
    override fun applyResolutionRight(
        canSwitch: Boolean,
        forceLockNow: Boolean,
        lockTo: MirrorResolution,
        showVipBadge: Boolean,
    ) {
        locked.value = !canSwitch
        if (forceLockNow) resolution.value = lockTo
    }

    /** 有连接设备时按当前频道起投。 */
    override fun start() {
        if (channel.value.isNotEmpty()) startCast(channel.value, title, config)
    }

    override fun release() {
        stop()
        dismiss()
        locked.value = false
    }
}
