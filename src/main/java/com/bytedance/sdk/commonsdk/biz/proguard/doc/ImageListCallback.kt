/*
 * Adapts a result lambda to ImageDownloadCallback: a finished list of image paths becomes
 * Result2.Ready, and an error message becomes Result2.Error.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import com.bytedance.sdk.commonsdk.biz.proguard.wps.ImageDownloadCallback

class ImageListCallback(
    private val callback: (DocConvertOrchestrator.Result2) -> Unit,
) : ImageDownloadCallback {
    override fun onFinished(imagePaths: List<String>) {
        callback(DocConvertOrchestrator.Result2.Ready(paths = imagePaths))
    }

    override fun onError(msg: String) {
        callback(DocConvertOrchestrator.Result2.Error(msg))
    }
}
