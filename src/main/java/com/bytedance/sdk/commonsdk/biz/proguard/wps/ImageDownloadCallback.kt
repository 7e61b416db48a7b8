/*
 * Callback contract for downloaded image paths, an optional partial-success count, and error
 * messages.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

interface ImageDownloadCallback {
    /** 接收完成的图片列表 */
    fun onFinished(imagePaths: List<String>)

    /** 部分页成功时回调，附成功页数 */
    fun onPartialSuccess(imagePaths: List<String>, successCount: Int) {}

    /** 错误信息回调 */
    fun onError(msg: String)
}
