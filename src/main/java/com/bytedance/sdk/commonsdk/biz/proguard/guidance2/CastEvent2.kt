/*
 * Defines the closed set of events for a casting flow: device scanning and connection, content
 * detection, user actions, install guidance, system signals and playback control. Every subclass
 * is declared here, so a `when` over a CastEvent2 can be exhaustive without an else branch. Events
 * with no payload are singleton objects compared by identity. Events with a payload are data
 * classes, which compare by their constructor values.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CodeType

sealed class CastEvent2 {
    // ---------- 连接 ----------
    data class ScanCompleted(val devices: List<DlnaDevice>, val ssid: String?, val duration: Double, val networks: List<WiFiNetworkLite> = emptyList()) : CastEvent2()
    data class UserSelectedDevice(val device: DlnaDevice) : CastEvent2()
    object Connecting : CastEvent2()
    data class ConnectSucceeded(val device: DlnaDevice) : CastEvent2()
    /**
     * The failure reason is a DiscoverState value, unlike CastFailed, which carries a free-text
     * String.
     */
    data class ConnectFailed(val device: DlnaDevice, val reason: DiscoverState) : CastEvent2()
    object Reset : CastEvent2()
    object Retried : CastEvent2()
    data class UserSelectedBrand(val brand: String) : CastEvent2()
    object Searching : CastEvent2()
    object Refreshed : CastEvent2()
    object Skipped : CastEvent2()

    data class TvFoundWithoutLebo(val devices: List<TvDeviceLite>) : CastEvent2()// 发现TV但无Lebo
    // ---------- 内容检测 ----------
    data class ContentDetected(val scene: String, val appName: String, val confidence: Double) : CastEvent2()

    // ---------- 用户操作 ----------
    data class UserSelectedFile(val uri: String) : CastEvent2()
    data class UserSelectedVideo(val uri: String) : CastEvent2()
    data class UserSelectedPhotos(val uris: List<String>) : CastEvent2()
    data class UserSentMessage(val text: String) : CastEvent2()
    /**
     * The same code text with a different CodeType makes an unequal event.
     */
    data class UserInputCode(val code: String, val type: CodeType) : CastEvent2()
    data class UserTappedOption(val action: String) : CastEvent2()

    // 启动引导相关
    object Opened : CastEvent2()
    /**
     * The brand may be null.
     */
    data class UserTappedInstallGuide(val brand: String?) : CastEvent2() // 点击安装 Lebo 指引
    object Closed : CastEvent2()
    object Completed : CastEvent2()
    // ---------- 系统事件 ----------
    object Confirmed : CastEvent2()
    object Declined : CastEvent2()
    object TimedOut : CastEvent2()
    object Ready : CastEvent2()
    object Loaded : CastEvent2()
    object Failed : CastEvent2()
    object Launched : CastEvent2()
    object Dismissed : CastEvent2()
    data class UserTappedWifiNetwork(val ssid: String) : CastEvent2()

    object Unknown : CastEvent2()
    /**
     * Step events are keyed by stepIndex and brand, and imageId may be null.
     */
    data class UserAdvancedInstallStep(val stepIndex: Int, val brand: String, val imageId: String?) : CastEvent2()
    data class UserStuckOnInstallStep(val stepIndex: Int, val brand: String) : CastEvent2()
    data class UserSubmittedInstallCode(val code: String) : CastEvent2()
    data class UserSelectedInstallDevice(val device: TvDeviceLite) : CastEvent2()
    object Cleared : CastEvent2()

    // ---------- 投放 ----------
    object Paused : CastEvent2()
    object Resumed : CastEvent2()
    object Stopped : CastEvent2()
    object Cancelled : CastEvent2()
    object Disconnected : CastEvent2()
    object Finished : CastEvent2()
    data class VideoCastStarted(val title: String) : CastEvent2()
    data class MusicCastStarted(val title: String) : CastEvent2()
    data class PhotoCastStarted(val count: Int) : CastEvent2()
    data class FileCastStarted(val fileName: String) : CastEvent2()
    data class MirrorModeChanged(val mode: String) : CastEvent2()
    /**
     * The data is typed Any, so equality and hashing of this event rely on that object's own
     * equals and hashCode.
     */
    data class MirrorPermissionGranted(val resultCode: Int, val data: Any) : CastEvent2()
    data class CastStarted(val content: String) : CastEvent2()
    data class CastFailed(val reason: String) : CastEvent2()
    /**
     * The previous network may be null, but the new one is always present.
     */
    data class NetworkChanged(val from: String?, val to: String) : CastEvent2()
}
