/*
 * Turns zoom gesture callbacks into EventReporter events for one page, merges a fixed extra map
 * into each event and ignores reporting errors. showTip records when the tip first appears and
 * sends a view event. dismissTip later sends one dismiss event with the exposure time. Nothing
 * here resets exposeStartMs, so only the first showTip reports.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

class ZoomReporter(
    private val page: String,
    private val pageTitle: String,
    private val slideshowOn: () -> Boolean,
    private val extra: Map<String, Any> = emptyMap()
) : ZoomListener {

    private var exposeStartMs: Long = 0L

    private var tipShown: Boolean = false

    private fun report(type: String, action: String, props: Map<String, Any>?) {
        // With a non-empty extra, per-event props override extra on duplicate keys; otherwise
        // props pass through unchanged, possibly null.
        val properties = if (extra.isNotEmpty()) extra + (props ?: emptyMap()) else props
        // Reporting failures are ignored
        runCatching { EventReporter.getInstance().report(page, pageTitle, type, action, properties) }
    }

    override fun onZoom(gesture: String, scaleFrom: Float, scaleTo: Float, hitLimit: Boolean) {
        report("custom", "zoom", mapOf(
            "gesture" to gesture,
            "scale_from" to scaleFrom,
            "scale_to" to scaleTo,
            "hit_limit" to hitLimit,
            "slideshow_on" to slideshowOn()
        ))
    }

    override fun onPan(scale: Float, hitEdge: Boolean) {
        report("custom", "pan", mapOf("scale" to scale, "hit_edge" to hitEdge))
    }

    override fun onZoomReset(scaleFrom: Float) {
        report("click", "zoom_reset", mapOf("scale_from" to scaleFrom))
    }

    fun dismissTip(reason: String) {
        // Reports only after showTip and only once; a tip shown at 10000 ms and dismissed at 13500
        // ms gives expose_ms 3500.
        if (exposeStartMs > 0L && !tipShown) {
            tipShown = true
        } else return
        report("click", "zoom_tip_dismiss", mapOf(
            "dismiss_reason" to reason,
            "expose_ms" to (System.currentTimeMillis() - exposeStartMs)
        ))
    }

    fun showTip(isFirst: Boolean) {
        if (exposeStartMs > 0L) return
        exposeStartMs = System.currentTimeMillis()
        tipShown = false
        report("page_view", "zoom_tip_view", mapOf("is_first" to isFirst))
    }
}
