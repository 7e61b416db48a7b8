/*
 * Sends analytics events for a promotional resource slot through EventReporter, always under the
 * same entrance and name. Each report starts from buildProps, which holds the position plus the
 * resource's title and code, with a null title or code sent as an empty string. View, tap, result
 * and close each set their own event type and action, and result and close also add extra keys.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.net.base.ResourceDataBaseBean

object PromoReporter {
    private const val ENTRANCE = "promo_slot"
    private const val ENT_NAME = "\u9996\u9875\u63a8\u8350\u4f4d"
    const val homePopupPosition = "home_popup"
    const val bottomEntrancePosition = "bottom_entrance"

    @JvmStatic
    fun buildProps(data: ResourceDataBaseBean, pos: String): Map<String, Any> = mapOf(
        "position" to pos,
        "title" to (data.title ?: ""),
        "code" to (data.code ?: ""),
    )

    private fun send(eventType: String, action: String, props: Map<String, Any>) {
        EventReporter.getInstance().report(ENTRANCE, ENT_NAME, eventType, action, props)
    }

    @JvmStatic
    fun reportView(data: ResourceDataBaseBean, pos: String) =
        send("page_view", "view", buildProps(data, pos))

    @JvmStatic
    fun reportTap(data: ResourceDataBaseBean, pos: String) =
        send("click", "tap", buildProps(data, pos))

    @JvmStatic
    fun reportResult(
        data: ResourceDataBaseBean,
        pos: String,
        success: Boolean,
        errorType: String?,
    ) {
        // On success only success=true is added; on failure a null errorType is reported as
        // "business".
        val extra = if (success) mapOf("success" to true) else mapOf("success" to false, "error_type" to (errorType ?: "business"))
        send("custom", "result", buildProps(data, pos) + extra)
    }

    @JvmStatic
    fun reportClose(
        data: ResourceDataBaseBean,
        pos: String,
        closeReason: String,
        durationMs: Long,
    ) {
        // Negative durations are clamped, so -5 ms is sent as 0.
        send(
            "click", "close",
            buildProps(data, pos) + mapOf(
                "close_reason" to closeReason,
                "duration_ms" to durationMs.coerceAtLeast(0),
            ),
        )
    }
}
