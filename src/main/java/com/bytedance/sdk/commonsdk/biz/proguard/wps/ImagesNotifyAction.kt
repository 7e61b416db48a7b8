/*
 * Deferred action that passes imagePaths to callback.onFinished when invoked, with no success
 * count.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 仅通知图片准备完毕
 */
internal class ImagesNotifyAction(
    private val callback: ImageDownloadCallback,
    private val imagePaths: List<String>
) : () -> Unit {
    override fun invoke() {
        callback.onFinished(imagePaths)
    }
}
