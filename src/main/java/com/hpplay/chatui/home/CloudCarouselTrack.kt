/*
 * Reports analytics events for the cloud carousel drawer page through EventReporter, with every
 * event sent under the same fixed category and label. Page views and some clicks read a UiState:
 * shared helpers work out the VIP flag and remaining count from it, and another helper maps the
 * controller phase to a state string. Result events (start, upload, playback) take plain arguments
 * and add an error_type only on failure, using a default for each event when none is given. The
 * object keeps no state between calls, and each public function sends at most one event.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.CloudCarouselController.UiState

/**
 * 云端轮播抽屉页专用埋点。
 *
 * category = "album_cloudcarousel"，category_label = "云端轮播抽屉页"。
 */
object CloudCarouselTrack {

    private const val category = "album_cloudcarousel"
    private const val categoryLabel = "云端轮播抽屉页"

    /**
     * VIP requires rightsFlag to be exactly true, so null counts as false, and remainingCount to
     * equal -1. For example, rightsFlag true with remainingCount 3 is not VIP.
     */
    private fun isVip(state: UiState): Boolean {
        return state.rightsFlag == true && state.remainingCount == -1
    }

    /**
     * VIP users report -1, and everyone else gets the count clamped at zero. So a non-VIP state
     * with remainingCount -1 reports 0, not -1.
     */
    private fun remainingTimes(state: UiState): Int {
        return if (isVip(state)) -1 else state.remainingCount.coerceAtLeast(0)
    }

    /**
     * Returns null for STARTING and ERROR, and callers handle that differently: trackPageView
     * drops the event, while trackClose reports "setup" instead.
     */
    private fun stateName(phase: CloudCarouselController.Phase): String? = when (phase) {
        CloudCarouselController.Phase.IDLE -> "setup"
        CloudCarouselController.Phase.UPLOADING -> "uploading"
        CloudCarouselController.Phase.LIVE -> "success"
        CloudCarouselController.Phase.PARTIAL -> "partial_fail"
        CloudCarouselController.Phase.FAILED -> "all_fail"
        CloudCarouselController.Phase.STARTING, CloudCarouselController.Phase.ERROR -> null
    }

    /** 点击事件上报。 */
    private fun trackClick(action: String, props: Map<String, Any> = emptyMap()) {
        // Sends the event with type "click". Because props defaults to an empty map, actions such
        // as edit and back_home carry no extra properties.
        EventReporter.getInstance().report(category, categoryLabel, "click", action, props)
    }

    /** 页面浏览。action 固定为 view。 */
    fun trackPageView(state: UiState) {
        // 权益信息尚未就绪（rightsFlag 为 null）或状态无对应值时不上报。
        if (state.rightsFlag == null) return
        val stateValue = stateName(state.phaseState) ?: return
        // total_count here is the whole item list size, without the video split that trackStart
        // adds.
        EventReporter.getInstance().report(
            category,
            categoryLabel,
            "page_view",
            "view",
            mapOf(
                "state" to stateValue,
                "total_count" to state.itemList.size,
                "interval_sec" to state.intervalSecs,
                "is_vip" to isVip(state),
                "remaining_times" to remainingTimes(state)
            )
        )
    }

    /** 选择媒体文件。 */
    fun trackSelectMedia(totalCount: Int) {
        trackClick("select_media", mapOf("total_count" to totalCount))
    }

    /** 修改编辑图片。 */
    fun trackEdit() {
        trackClick("edit")
    }

    /** 设置轮播间隔。 */
    fun trackSetInterval(seconds: Int) {
        trackClick("set_interval", mapOf("interval_sec" to seconds))
    }

    /** 开始/投放轮播。 */
    fun trackStart(state: UiState) {
        val totalCount = state.itemList.size
        // Videos are counted with isVideoItem, so 5 items including 2 videos report total_count 5
        // and video_count 2.
        val videoCount = state.itemList.count { it.isVideoItem() }
        val props = mapOf(
            "total_count" to totalCount,
            "video_count" to videoCount,
            "interval_sec" to state.intervalSecs,
            "is_vip" to isVip(state),
            "remaining_times" to remainingTimes(state)
        )
        trackClick("start", props)
    }

    /** 开始轮播请求结果。失败时 error_type 缺省为 start_failed。 */
    fun trackStartResult(
        success: Boolean,
        durationMs: Long,
        totalCount: Int,
        intervalSeconds: Int,
        remainingAfter: Int,
        errorType: String? = null
    ) {
        // The map is mutable so that error_type can be added only when the request failed; a
        // successful result has no error_type key.
        val props = mutableMapOf<String, Any>(
            "success" to success,
            "duration_ms" to durationMs,
            "total_count" to totalCount,
            "interval_sec" to intervalSeconds,
            "remaining_times_after" to remainingAfter
        )
        // An errorType passed together with success true is dropped.
        if (!success) props["error_type"] = errorType ?: "start_failed"
        EventReporter.getInstance().report(category, categoryLabel, "custom", "start_result", props)
    }

    /** 上传结果。失败时 error_type 缺省为 upload_failed。 */
    fun trackUploadResult(
        success: Boolean,
        uploaded: Int,
        failed: Int,
        durationMs: Long,
        errorType: String?
    ) {
        val props = mutableMapOf<String, Any>(
            "success" to success,
            "uploaded_count" to uploaded,
            "failed_count" to failed,
            "duration_ms" to durationMs
        )
        if (!success) props["error_type"] = errorType ?: "upload_failed"
        EventReporter.getInstance().report(category, categoryLabel, "custom", "upload_result", props)
    }

    /** 点击关闭。state 为关闭时的页面状态，无对应值时记为 setup。 */
    fun trackClose(state: UiState) {
        val stateName = stateName(state.phaseState) ?: "setup"
        trackClick("close", mapOf("state" to stateName))
    }

    /** 取消上传。 */
    fun trackCancelUpload(uploaded: Int, total: Int) {
        trackClick("cancel_upload", mapOf("uploaded_count" to uploaded, "total_count" to total))
    }

    /**
     * 轮播结果。
     * 失败时 error_type 缺省为 playback；error_code 非空白时才上报。
     */
    fun trackResult(
        success: Boolean,
        errorType: String?,
        errorCode: String?,
        reason: String,
        durationMs: Long
    ) {
        val props = mutableMapOf<String, Any>(
            "success" to success,
            "ended_reason" to reason,
            "duration_ms" to durationMs
        )
        if (!success) {
            props["error_type"] = errorType ?: "playback"
            // error_code is added only on failure and only when it is not null, empty or
            // whitespace, so a code of " " is left out.
            if (!errorCode.isNullOrBlank()) props["error_code"] = errorCode
        }
        EventReporter.getInstance().report(category, categoryLabel, "custom", "result", props)
    }

    /** 重新上传。 */
    fun trackRetry(state: String, failed: Int) {
        // state is sent as the raw string the caller gives, not mapped from a Phase as in
        // trackPageView and trackClose.
        trackClick("retry", mapOf("state" to state, "failed_count" to failed))
    }

    /** 继续投放剩余内容。 */
    fun trackContinueRemaining(count: Int) {
        trackClick("continue_remaining", mapOf("remain_count" to count))
    }

    /** 升级开通相册轮播会员。 */
    fun trackOpenVip(scene: String, remainingTimes: Int) {
        trackClick(
            "open_vip",
            mapOf("scene" to scene, "remaining_times" to remainingTimes)
        )
    }

    /** 结束确认弹框。 */
    fun trackEndConfirm(confirmed: Boolean) {
        trackClick("end_confirm", mapOf("confirmed" to confirmed))
    }

    /** 返回主页。 */
    fun trackBackHome() {
        trackClick("back_home")
    }
}
