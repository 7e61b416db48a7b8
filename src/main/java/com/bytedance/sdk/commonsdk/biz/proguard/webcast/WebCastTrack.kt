/*
 * Reports analytics events for the web-cast drawer, control card, full-screen and preview pages
 * through EventReporter, each as page, title, type and action plus an optional property map.
 * Drawer, control and preview sessions each keep a start time taken from the monotonic
 * elapsed-realtime clock. The page-view call sets that time, and the matching end call reports a
 * "result" event with duration_ms and then resets it to 0, so an end call without a prior page
 * view, or a repeated end call, reports nothing. The code set by setCastCode is attached to later
 * drawer results and control page views.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import android.os.SystemClock
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.MirrorMode

object WebCastTrack {

    /**
     * Session start times in elapsed-realtime milliseconds; 0 means no open session, and the end
     * methods check for that before reporting.
     */
    private var drawerStartTime = 0L
    private var fullStartTime = 0L
    private var previewStartTime = 0L
    /**
     * Empty until setCastCode is called, and kept across sessions rather than reset by any end
     * call.
     */
    private var currentCode = ""
    private var currentTitle = ""

    private fun trackEvent(page: String, title: String, type: String, action: String, props: Map<String, Any?>? = null) {
        EventReporter.getInstance().report(page, title, type, action, props)
    }

    private fun trackClick(page: String, title: String, action: String, props: Map<String, Any?>? = null) {
        trackEvent(page, title, "click", action, props)
    }

    /**
     * Sends only the host for tap_recent; a URL without a host, or one that throws while parsing,
     * yields an empty string instead of failing.
     */
    private fun extractHost(url: String): String { return try { android.net.Uri.parse(url).host ?: "" } catch (_: Throwable) { "" } }

    private fun elapsedRealtimeNow(): Long = SystemClock.elapsedRealtime()
    /**
     * Clamped at zero so a negative difference reports 0; for example, start 1000 and now 4500
     * gives 3500.
     */
    private fun elapsedSince(start: Long): Long = (elapsedRealtimeNow() - start).coerceAtLeast(0)

    /**
     * The when has no else branch, so it compiles only while REALTIME and SMOOTH cover every
     * MirrorMode value; any new value must be mapped here.
     */
    fun modeName(mode: MirrorMode) = when (mode) {
        MirrorMode.REALTIME -> "realtime"
        MirrorMode.SMOOTH -> "smooth"
    }
    fun viewTypeName(onlyVideo: Boolean) = if (onlyVideo) "video_only" else "full_page"

    /** The page's display mode as tracked: "landscape" or "portrait". */
    fun displayModeOf(landscape: Boolean) = if (landscape) "landscape" else "portrait"

    /**
     * Stores the code before reporting the tab click, so the drawer result and control page view
     * that follow carry it.
     */
    fun setCastCode(code: String, title: String) {
        currentCode = code; currentTitle = title
        trackClick("webcast_drawer", "视频网站投屏抽屉", "tab", mapOf("code" to code, "code_title" to title))
    }

    fun onDrawerPageView() { drawerStartTime = elapsedRealtimeNow(); trackEvent("webcast_drawer", "视频网站投屏抽屉", "page_view", "view") }
    /**
     * Reports at most once per page view: it returns early when no drawer session is open and
     * clears the start time after reporting.
     */
    fun endDrawerSession(success: Boolean, url: String, errorType: String? = null) {
        if (drawerStartTime <= 0) return
        trackEvent("webcast_drawer", "视频网站投屏抽屉", "custom", "result",
            mapOf("success" to success, "error_type" to errorType, "url" to url, "code" to currentCode, "duration_ms" to elapsedSince(drawerStartTime)))
        drawerStartTime = 0L
    }

    fun onCtrlPageView(url: String, title: String) {
        fullStartTime = elapsedRealtimeNow()
        trackEvent("webcast_ctrl", "视频网站投屏播控卡", "page_view", "view", mapOf("url" to url, "code" to currentCode, "title" to title))
    }
    fun trackCtrlAction(action: String, props: Map<String, Any?>? = null) { trackClick("webcast_ctrl", "视频网站投屏播控卡", action, props) }
    /**
     * Follows the same once-only rule as endDrawerSession, using the start time that only
     * onCtrlPageView sets.
     */
    fun endCtrlSession(success: Boolean, reason: String, errorType: String? = null, errorCode: String? = null) {
        if (fullStartTime <= 0) return
        trackEvent("webcast_ctrl", "视频网站投屏播控卡", "custom", "result",
            mapOf("success" to success, "error_type" to errorType, "error_code" to errorCode, "ended_reason" to reason, "duration_ms" to elapsedSince(fullStartTime)))
        fullStartTime = 0L
    }

    fun onFullPageView(range: String) {
        // view_mode and bar_state are fixed values; only range comes from the caller.
        trackEvent("webcast_full", "视频网站投屏全屏", "page_view", "view", mapOf("view_mode" to "landscape", "range" to range, "bar_state" to "open"))
    }
    fun trackFullAction(action: String, props: Map<String, Any?>? = null) { trackClick("webcast_full", "视频网站投屏全屏", action, props) }

    /**
     * Dialog and help-settings actions are both filed as clicks on the control card page.
     */
    fun trackDialogAction(action: String) { trackClick("webcast_ctrl", "视频网站投屏播控卡", action) }
    fun trackHelpSettings(action: String) { trackClick("webcast_ctrl", "视频网站投屏播控卡", action) }

    /**
     * Sends the full URL under the key URL, while onRecentTap sends only the host.
     */
    fun onInputUrl(url: String) { trackClick("webcast_drawer", "视频网站投屏抽屉", "input_url", mapOf("URL" to url)) }
    fun onRecentTap(url: String) { trackClick("webcast_drawer", "视频网站投屏抽屉", "tap_recent", mapOf("recent_url_domain" to extractHost(url))) }

    fun onPreviewPageView(url: String, title: String) {
        previewStartTime = elapsedRealtimeNow()
        trackEvent("webcast_preview", "视频网站未投屏预览", "page_view", "view", mapOf("url" to url, "title" to title))
    }
    fun trackPreviewAction(action: String, props: Map<String, Any?>? = null) { trackClick("webcast_preview", "视频网站未投屏预览", action, props) }
    /**
     * Neither checks nor clears previewStartTime, so a later endPreviewSession still reports its
     * result with the full duration.
     */
    fun onPreviewExit(url: String) {
        trackPreviewAction("exit", mapOf("url" to url, "duration_ms" to elapsedSince(previewStartTime)))
    }
    fun endPreviewSession(success: Boolean, url: String, range: String, errorType: String? = null) {
        if (previewStartTime <= 0) return
        trackEvent("webcast_preview", "视频网站未投屏预览", "custom", "result",
            mapOf("success" to success, "error_type" to errorType, "url" to url, "current_range" to range, "duration_ms" to elapsedSince(previewStartTime)))
        previewStartTime = 0L
    }
}
