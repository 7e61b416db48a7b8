/*
 * Relays each result event for key to every callback returned by
 * PdfToImageHelper.peekPendingCallbacks, so one conversion can answer several waiting callers.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 扇出回调：将单次转换结果分发给所有 pending callbacks
 */
internal class FanOutCallback(private val key: String) : ImageDownloadCallback {
    override fun onFinished(imagePaths: List<String>) {
        PdfToImageHelper.peekPendingCallbacks(key).forEach { it.onFinished(imagePaths) }
    }

    override fun onPartialSuccess(imagePaths: List<String>, successCount: Int) {
        PdfToImageHelper.peekPendingCallbacks(key).forEach { it.onPartialSuccess(imagePaths, successCount) }
        // Runs only after all callbacks are notified, and its return value is unused; onFinished
        // makes no such call.
        PdfToImageHelper.takePendingCallbacks(key)
    }

    override fun onError(msg: String) {
        PdfToImageHelper.peekPendingCallbacks(key).forEach { it.onError(msg) }
        PdfToImageHelper.takePendingCallbacks(key)
    }
}
