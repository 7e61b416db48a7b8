/*
 * Deferred action that reports a PDF rendering failure through callback.onError when invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 渲染失败错误通知
 */
internal class RenderFailedAction(
    private val callback: ImageDownloadCallback
) : () -> Unit {
    override fun invoke() {
        callback.onError("PDF 渲染失败")
    }
}
