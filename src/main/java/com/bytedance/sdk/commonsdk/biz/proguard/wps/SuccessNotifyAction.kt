/*
 * Deferred action that forwards imagePaths with a separately supplied successCount to
 * callback.onPartialSuccess when invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 转换结果通知（含成功页数）
 */
internal class SuccessNotifyAction(
    private val callback: ImageDownloadCallback,
    private val imagePaths: List<String>,
    private val successCount: Int
) : () -> Unit {
    override fun invoke() {
        callback.onPartialSuccess(imagePaths, successCount)
    }
}
