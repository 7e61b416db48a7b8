package com.hpplay.chatui.webcast

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastConfig
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 网页投屏会话：持有 B31 预览、连接、推流与升级各态（StateFlow），由 WebCastController 驱动。
 */
object WebCastSession {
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

    fun attach(ctx: Context) {
        appContext = ctx.applicationContext
    }

    fun setOnInitListener(listener: () -> Unit) { onInit = listener }
    fun setOnStoppedListener(listener: () -> Unit) { onStopped = listener }
    fun setOnStartFailedListener(listener: (String) -> Unit) { onStartFailed = listener }

    fun isDeviceConnected(): StateFlow<Boolean> = deviceConnected
    fun isActive(): StateFlow<Boolean> = active
    fun isPreviewing(): StateFlow<Boolean> = previewing
    fun isUpgrading(): StateFlow<Boolean> = upgrading
    fun isPushing(): StateFlow<Boolean> = pushing
    fun isLandscape(): StateFlow<Boolean> = landscape
    fun currentChannel(): StateFlow<String> = channel
    fun isAuthDialogPending(): Boolean = authDialogPending

    /** 换台：记下新地址与配置。 */
    fun loadUrl(url: String, configTitle: String?, config: WebCastConfig?) {
        channel.value = url
        title = configTitle
        this.config = config
        landscape.value = config?.full == true
    }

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
        onInit?.invoke()
    }

    fun cleanUpStaleStart() {
        upgrading.value = false
        pushing.value = false
        authDialogPending = false
    }

    fun stop() {
        val wasActive = active.value
        active.value = false
        pushing.value = false
        upgrading.value = false
        authDialogPending = false
        if (wasActive) onStopped?.invoke()
    }

    fun exitPreview() {
        previewing.value = false
    }

    /** 收起会话界面，清掉预览与当前频道。 */
    fun dismiss() {
        previewing.value = false
        if (!active.value) channel.value = ""
    }

    fun pause() {
        if (active.value) pushing.value = false
    }

    fun resume() {
        if (active.value) pushing.value = true
    }

    fun setMirrorMode(mode: MirrorMode) { mirrorMode.value = mode }
    fun setEnabled(enable: Boolean) { enabled.value = enable }
    fun setResolution(res: MirrorResolution) { resolution.value = res }
}
