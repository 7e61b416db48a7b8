/*
 * Sends cast-app analytics events through EventReporter. A singleton keeps one session's state:
 * start time, app name, mirror mode and a reported flag. startTracking must run first, because it
 * resets that state and sends the card page_view, and trackResult and trackStop later read the
 * state to compute duration_ms. The card trackers pick the page id from the mirror flag, giving
 * app_mirror or app_ctrl, while the drawer and jump events use fixed pages. The installed status
 * in the app props comes from a PackageManager lookup.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

object AppCastTrack {
    /**
     * 0 means no session has started, and both elapsedMs and trackResult treat it as unset.
     */
    private var startTimeMillis: Long = 0
    private var currentAppName: String = ""
    private var isMirror: Boolean = false
    /**
     * trackResult sets this and startTracking clears it, which gives at most one result per
     * session.
     */
    private var reported = false

    // ── Helpers ─────────────────────────────────────────────

    private fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // A null or empty package name counts as not installed, with no lookup made.
        if (packageName.isNullOrEmpty()) return false
        // getApplicationInfo throws when the package is absent, and runCatching turns any throw
        // into false.
        return runCatching {
            context.packageManager.getApplicationInfo(packageName, 0)
        }.isSuccess
    }

    /**
     * Returns 0 before any startTracking. It also clamps to 0 if the wall clock moved backwards,
     * so a start of 1000 and a now of 900 give 0, not -100.
     */
    private fun elapsedMs(): Long =
        if (startTimeMillis > 0) (System.currentTimeMillis() - startTimeMillis).coerceAtLeast(0) else 0

    /**
     * A missing appName is sent as an empty string.
     */
    private fun buildAppProps(context: Context, bean: NewHotPlayDataBean): Map<String, Any?> = mapOf(
        "app_name" to (bean.appName ?: ""),
        "is_installed" to isAppInstalled(context, bean.androidPackage),
    )

    private fun trackEvent(
        pageId: String,
        pageName: String,
        eventId: String,
        eventName: String,
        props: Map<String, Any?>? = null,
    ) {
        EventReporter.getInstance().report(pageId, pageName, eventId, eventName, props)
    }

    // ── page_view ───────────────────────────────────────────

    /**
     * 投应用中卡展示时上报，并记录开始时间供 result / stop 计算时长。
     * 镜像 mode 时携带 lag_mode_supported / lag_mode。
     */
    fun startTracking(appName: String, mirror: Boolean) {
        currentAppName = appName
        isMirror = mirror
        startTimeMillis = System.currentTimeMillis()
        // Clearing the flag here is what lets trackResult report again for the new session.
        reported = false

        val pageId = if (mirror) "app_mirror" else "app_ctrl"
        val pageName = if (mirror) "投应用·镜像中卡" else "投应用·播控卡"

        val props: Map<String, Any?> = if (mirror) {
            // lag_mode_supported is whatever shouldUseSrt returns for the current values of the
            // lag setting and the mirror manager's state flows, read at this moment.
            val lagEnable = LagStrategyStore.enabledFlow.value
            val supported = LagStrategyStore.shouldUseSrt(
                lagEnable,
                LelinkMirrorManager.getMode().value,
                LelinkMirrorManager.getModeSelected().value,
                LelinkMirrorManager.getConnected().value,
                LelinkMirrorManager.getDlna().value,
                LelinkMirrorManager.getSrtSupported().value,
            )
            mapOf(
                "app_name" to appName,
                "lag_mode_supported" to supported,
                "lag_mode" to if (supported) LagStrategyStore.selectedOptionFlow.value.securityMode else "none",
            )
        } else {
            mapOf("app_name" to appName)
        }

        trackEvent(pageId, pageName, "page_view", "view", props)
    }

    fun trackDrawerOpen() {
        trackEvent("app_drawer", "投应用·快捷抽屉", "page_view", "view")
    }

    // ── start ───────────────────────────────────────────────

    fun trackJumpToApp(context: Context, bean: NewHotPlayDataBean, category: String) {
        trackEvent(
            "app_start", "投应用·前往应用弹窗", "click", "jump",
            buildAppProps(context, bean) + ("category" to category),
        )
    }

    // ── result ──────────────────────────────────────────────

    /**
     * 投递结果（每次 startTracking 后只上报一次，由标记位保证）。
     */
    fun trackResult(
        success: Boolean,
        endedReason: String,
        errorType: String? = null,
        errorCode: String? = null,
    ) {
        // Skips when a result was already sent or no session ever started, so two calls after one
        // startTracking send only the first.
        if (reported || startTimeMillis == 0L) return
        reported = true

        val props = buildMap<String, Any?> {
            put("success", success)
            put("ended_reason", endedReason)
            put("duration_ms", elapsedMs())
            put("app_name", currentAppName)
            // Null error fields are left out of the map entirely, not sent as null values.
            if (errorType != null) put("error_type", errorType)
            if (errorCode != null) put("error_code", errorCode)
        }
        // The page comes from the mode stored at startTracking, unlike the click trackers below,
        // which take mode as an argument.
        trackEvent(
            if (isMirror) "app_mirror" else "app_ctrl",
            if (isMirror) "投应用·镜像中卡" else "投应用·播控卡",
            "custom", "result", props,
        )
    }

    // ── 中卡交互（全 mode）──────────────────────────────────

    fun trackReplay(appName: String, mirror: Boolean) {
        trackEvent(
            if (mirror) "app_mirror" else "app_ctrl",
            if (mirror) "投应用·镜像中卡" else "投应用·播控卡",
            "click", "replay", mapOf("app_name" to appName),
        )
    }

    /**
     * Duration uses the stored start time, so it is 0 if startTracking never ran. Stop leaves both
     * startTimeMillis and the reported flag unchanged, so a later trackResult still reports.
     */
    fun trackStop(appName: String, mirror: Boolean = false) {
        trackEvent(
            if (mirror) "app_mirror" else "app_ctrl",
            if (mirror) "投应用·镜像中卡" else "投应用·播控卡",
            "click", "stop",
            mapOf("app_name" to appName, "duration_ms" to elapsedMs()),
        )
    }

    /**
     * mirror defaults to false, so callers that omit it report under app_ctrl.
     */
    fun trackSwitchApp(appName: String, mirror: Boolean = false) {
        trackEvent(
            if (mirror) "app_mirror" else "app_ctrl",
            if (mirror) "投应用·镜像中卡" else "投应用·播控卡",
            "click", "switch_app", mapOf("app_name" to appName),
        )
    }

    // ── 抽屉 ────────────────────────────────────────────────

    fun trackAppTap(context: Context, bean: NewHotPlayDataBean) {
        // Same app props as the jump event, but without category.
        trackEvent(
            "app_drawer", "投应用·快捷抽屉", "click", "tap_app",
            buildAppProps(context, bean),
        )
    }
}
