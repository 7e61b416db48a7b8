/*
 * Handles the end of a PDF download. On failure it logs and posts an error to callback on the main
 * thread. On success it records path in DocCacheManager under key, then posts
 * PdfToImageHelper.convertDirect with the same callback and source. Progress updates are ignored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.ConvertSource
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.DocCacheManager
import com.hpplay.common.asyncmanager.AsyncFileParameter
import com.hpplay.common.asyncmanager.AsyncFileRequestListener
import com.hpplay.sdk.source.log.SourceLog

/**
 * PDF 下载监听器
 */
internal class PdfDownloadListener(
    private val url: String,
    private val path: String,
    private val context: Context,
    private val key: String,
    private val callback: ImageDownloadCallback,
    private val source: ConvertSource
) : AsyncFileRequestListener() {
    override fun onDownloadFinish(result: AsyncFileParameter?) {
        // resultType 为 8 表示下载成功
        val isSuccess = result?.out?.resultType == 8
        // A null result or out leaves resultType null, which never equals 8, so that case is also
        // treated as a failure.
        if (!isSuccess) {
            SourceLog.e("PdfToImageHelper", "[BIZ] !! PDF download failed: $url (resultType=${result?.out?.resultType}, reason=${result?.out?.result})")
            PdfToImageHelper.runOnMain { callback.onError("PDF 下载失败，请重试") }
            return
        }
        SourceLog.i("PdfToImageHelper", "[BIZ] <- PDF downloaded: $path")
        // Runs before the conversion is posted to the main thread.
        DocCacheManager.cacheDownload(context, key, path)
        PdfToImageHelper.runOnMain { PdfToImageHelper.convertDirect(context, path, source, callback) }
    }

    override fun onDownloadUpdate(currentSize: Long, totalSize: Long) {
    }
}
