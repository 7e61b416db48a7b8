/*
 * Tracks one install flow and sends analytics events to EventReporter, adding an install session
 * id to every event. setSource stores a pending source, and consumeSource returns it once.
 * markInstallStart records the start time and re-arms reportResult, which sends one result event
 * with the elapsed time and any props from setExtraProps. The session id is created lazily and
 * shared by all events until resetSession clears it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import java.util.UUID

object InstallTrack {

    const val docCast = "doc_cast"
    const val urlUnsupported = "url_unsupp"
    const val meetingCard = "meeting_card"
    const val guideStepReselect = "guidestep_reselect"
    const val otherSource = "other"

    const val installRecommend = "install_recommend"

    const val guideDeviceList = "devicelist_guide"
    const val guideNoDevices = "nodevices_guide"
    /**
     * Zero means markInstallStart has not run, so reportResult reports duration_ms as -1.
     */
    private var installStartMs = 0L
    private var resultReported = false
    @Volatile
    private var pendingSource = otherSource
    @Volatile
    private var installSessionId: String? = null

    @Synchronized
    fun markInstallStart() {
        installStartMs = System.currentTimeMillis()
        resultReported = false
    }

    @Synchronized
    fun ensureSessionId() {
        if (installSessionId == null) installSessionId = UUID.randomUUID().toString()
    }

    @Synchronized
    fun consumeSource(): String {
        // Hands out the pending source once and resets it, so a later call without setSource
        // returns otherSource.
        val s = pendingSource; pendingSource = otherSource; return s
    }

    @Synchronized fun resetSession() { installSessionId = null }

    @Synchronized
    fun setSource(src: String) {
        pendingSource = src
    }

    @Synchronized
    fun setExtraProps(props: Map<String, Any?>) {
        extraProps = props
    }

    // Reports the install result only once per markInstallStart
    @Synchronized
    fun reportResult(outcome: String): Boolean {
        if (resultReported) return false
        resultReported = true
        // Keys in the second map win, so result and duration_ms replace same-named extraProps
        // entries; a start 1500 ms earlier gives duration_ms 1500.
        reportCustom("install_ociresult", "安装结果卡", extraProps + mapOf(
            "result" to outcome,
            "duration_ms" to if (installStartMs > 0) System.currentTimeMillis() - installStartMs else -1L
        ))
        return true
    }

    fun reportClick(page: String, title: String, action: String, props: Map<String, Any?>? = null) {
        EventReporter.getInstance().report(page, title, "click", action, withSessionId(props))
    }

    fun reportCustom(page: String, title: String, props: Map<String, Any?>?) {
        EventReporter.getInstance().report(page, title, "custom", "result", withSessionId(props))
    }

    fun reportPageView(page: String, title: String, props: Map<String, Any?>? = null) {
        EventReporter.getInstance().report(page, title, "page_view", "view", withSessionId(props))
    }

    fun reportShow(page: String, title: String, props: Map<String, Any?>? = null) {
        EventReporter.getInstance().report(page, title, "show", "show", withSessionId(props))
    }

    fun reportPageEnd(page: String, title: String, props: Map<String, Any?>? = null) {
        EventReporter.getInstance().report(page, title, "page_end", "leave", withSessionId(props))
    }

    @Synchronized
    private fun withSessionId(props: Map<String, Any?>?): Map<String, Any?> {
        // The first event creates the id even if ensureSessionId was never called, and this key
        // overrides any install_session_id in props.
        if (installSessionId == null) installSessionId = UUID.randomUUID().toString()
        return (props ?: emptyMap()) + ("install_session_id" to installSessionId)
    }

    private var extraProps: Map<String, Any?> = emptyMap()


}
