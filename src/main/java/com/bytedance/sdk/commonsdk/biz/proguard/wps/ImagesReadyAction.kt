/*
 * Deferred action that reports imagePaths through onFinished, then onPartialSuccess with the list
 * size as the success count.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 图片准备完毕回调，并以全部图片数作为成功数通知
 */
internal class ImagesReadyAction(
    private val callback: ImageDownloadCallback,
    private val imagePaths: List<String>
) : () -> Unit {
    override fun invoke() {
        callback.onFinished(imagePaths)
        callback.onPartialSuccess(imagePaths, imagePaths.size)
    }
}
