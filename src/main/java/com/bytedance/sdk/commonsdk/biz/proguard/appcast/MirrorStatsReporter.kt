/*
 * Sends mirror-casting analytics events through EventReporter under two pages, the cast card and
 * the float ball panel, each with a fixed page id and display name. Page-view and click events go
 * through reportCastCard or reportFloatBall, which pass an operation type, an item id and optional
 * properties. The object keeps one session's start time and a reported flag. startSession must run
 * before reportResult, which then sends at most one result event for that session.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import androidx.core.app.NotificationManagerCompat
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.cast.MirrorFloatBallManager
import com.hpplay.common.util.Utils

/**
 * 镜像投屏埋点上报工具，覆盖投屏卡与悬浮球面板。
 */
object MirrorStatsReporter {

    /**
     * Zero means no session has started yet, and reportResult skips reporting in that case.
     */
    private var startTimeMillis: Long = 0L
    /**
     * Set by the first reportResult of a session and cleared only by startSession, so later
     * results in the same session are dropped.
     */
    private var reported: Boolean = false

    fun startSession() {
        startTimeMillis = System.currentTimeMillis()
        reported = false
    }

    /** 投屏卡页面曝光上报 */
    fun reportPageView() {
        // These values are read once, when the method is called, so state changes after that are
        // not reflected in this event.
        val lagEnabled = LagStrategyStore.lagEnabledFlow.value
        val mirrorMode = LelinkMirrorManager.getMode().value
        val modeSelected = LelinkMirrorManager.getModeSelected().value
        val isCloud = LelinkMirrorManager.getActive().value
        val isDlna = LelinkMirrorManager.getDlna().value
        val srtSupported = LelinkMirrorManager.getSrtSupported().value
        // All six values read above together decide whether the SRT path applies, and that result
        // also decides which lag_mode is sent.
        val srtCompatible = LagStrategyStore.shouldUseSrt(
            lagEnabled,
            mirrorMode,
            modeSelected,
            isCloud,
            isDlna,
            srtSupported
        )
        val props = mapOf(
            "is_cloud" to isCloud,
            "notification_enabled" to NotificationManagerCompat.from(Utils.getContext())
                .areNotificationsEnabled(),
            "float_ball_enabled" to MirrorFloatBallManager.floatBallFlow.value,
            "lag_mode_supported" to srtCompatible,
            "lag_mode" to if (srtCompatible) {
                // The selected option's securityMode is sent only when SRT applies; otherwise
                // lag_mode is the literal "none".
                LagStrategyStore.selectedOptionFlow.value.securityMode
            } else {
                "none"
            },
        )
        EventReporter.getInstance().report(
            "hg_mirror_castcard",
            "红果投屏卡",
            "page_view",
            "view",
            props
        )

    }

    fun reportMirrorSet() {
        reportCastCard("click", "mirror_set")
    }

    fun reportModeConfirm(mode: String, fromMode: String, confirmed: Boolean) {
        reportCastCard(
            "click", "mode_confirm", mapOf(
                "mode" to mode,
                "from_mode" to fromMode,
                "confirmed" to confirmed
            )
        )
    }

    fun reportPauseToggle(targetState: String) {
        reportCastCard("click", "pause_toggle", mapOf("target_state" to targetState))
    }

    fun reportReplay() {
        reportCastCard("click", "replay")
    }

    fun reportCastStop() {
        reportCastCard("click", "stop")
    }

    fun reportFloatBallToggle(enabled: Boolean) {
        reportCastCard("click", "toggle_float_ball", mapOf("target_enable" to enabled))
    }

    fun reportNotificationToggle(enabled: Boolean) {
        reportCastCard("click", "toggle_notification", mapOf("target_enable" to enabled))
    }

    fun reportSelectMode(mode: String) {
        reportCastCard("click", "select_mode", mapOf("mode" to mode))
    }

    fun reportSelectResolution(resolution: String) {
        reportCastCard("click", "select_resolution", mapOf("resolution" to resolution))
    }

    /** 每次会话只上报一次结果，未开始会话时不上报 */
    fun reportResult(success: Boolean, endedReason: String, errorType: String? = null) {
        // Example: startSession at t=1000 and reportResult at t=4500 send duration_ms 3500. A
        // second call in that session returns here because reported is true, and a call before any
        // startSession returns because the start time is 0.
        if (reported || startTimeMillis == 0L) return
        // The flag is set before the event is built, so the once-per-session rule holds even if
        // reporting below throws.
        reported = true

        // A linked map keeps the keys in insertion order, with error_type last when it is present.
        val props = linkedMapOf<String, Any>(
            "success" to success,
            "ended_reason" to endedReason,
            "duration_ms" to (System.currentTimeMillis() - startTimeMillis)
        )
        // error_type is left out of the event rather than sent as null.
        if (errorType != null) props["error_type"] = errorType

        reportCastCard("custom", "result", props)
    }

    /*------------ 悬框小球埋点 ------------*/
    /**
     * 悬浮球面板曝光上报
     */
    fun reportFloatBallPageView() {
        reportFloatBall("page_view", "view")
    }

    fun reportFloatBallStop() {
        reportFloatBall("click", "stop")
    }

    fun reportRecord(targetState: String) {
        reportFloatBall("click", "record", mapOf("target_state" to targetState))
    }

    fun reportPauseToggleFloatBall(targetState: String) {
        reportFloatBall("click", "pause_toggle", mapOf("target_state" to targetState))
    }

    fun reportOpenApp() {
        reportFloatBall("click", "open_app")
    }

    /**
     * Props are passed through unchanged, so a null map reaches EventReporter as null.
     */
    private fun reportCastCard(
        opr: String,
        itemId: String,
        props: Map<String, Any>? = null
    ) {
        EventReporter.getInstance()
            .report(
                "hg_mirror_castcard",
                "红果投屏卡",
                opr,
                itemId,
                props
            )
    }

    /**
     * Every float-ball event carries app_name from AppCastController. A null props becomes a map
     * with only that key, and because the pair is added last it replaces any app_name the caller
     * supplied.
     */
    private fun reportFloatBall(opr: String, itemId: String, props: Map<String, Any>? = null) {
        EventReporter.getInstance()
            .report(
                "hg_mirror_floatball",
                "红果悬浮球面板",
                opr,
                itemId,
                props.orEmpty() + ("app_name" to AppCastController.getCastingAppName())
            )
    }

}
