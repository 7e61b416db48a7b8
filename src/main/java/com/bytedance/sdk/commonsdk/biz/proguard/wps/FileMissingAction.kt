/*
 * Deferred action that reports a missing PDF through callback.onError when invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 文件不存在错误通知
 */
internal class FileMissingAction(
    private val callback: ImageDownloadCallback
) : () -> Unit {
    override fun invoke() {
        callback.onError("PDF 文件不存在")
    }
}
