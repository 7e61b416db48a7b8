/*
 * Converts PDF pages into JPEG files on disk, starting from either a local path or an eTag that
 * may first need a download URL lookup and a download. Results reach an ImageDownloadCallback on
 * the main thread. Both async entry points check DocCacheManager for finished pages and then go
 * through startConversion, which merges concurrent requests for one source key into a single
 * background render; a FanOutCallback relays that render's results to every waiting callback.
 * renderPdfPages reports the first page early, then sends the full list, and caches only complete
 * results. renderPdfToFiles is a separate blocking path with no caching or merging.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.ConvertSource
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.DocCacheManager
import com.bytedance.sdk.commonsdk.biz.proguard.image.SampleSizeCalculator
import com.hpplay.common.asyncmanager.AsyncFileParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.sdk.source.log.SourceLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PdfToImageHelper {

    private const val TAG = "PdfToImageHelper"
    /**
     * computeTargetSize fits every page bitmap within these 1080 by 4096 bounds, and both render
     * paths encode at quality 85.
     */
    private const val MAX_WIDTH = 1080
    private const val MAX_HEIGHT = 4096
    private const val JPEG_QUALITY = 85

    // 按 sourceKey 聚合的回调 map：同一份源文档的并发请求合并到同一次转换。
    private val pendingCallbacks = mutableMapOf<String, MutableList<ImageDownloadCallback>>()
    /**
     * Guards every read and write of pendingCallbacks. A list under a key means a render for that
     * source is already running.
     */
    private val lock = Any()

    /**
     * PDF 转图片，异步执行。命中缓存则直接回调成功，不重复解析。
     */
    fun convertPdf(context: Context, pdfPath: String, callback: ImageDownloadCallback) {
        // Only the application context is passed on to the background render, not the caller's
        // context.
        val appContext = context.applicationContext
        val file = File(pdfPath)
        // A missing file fails at once on the main thread, without touching the cache or the
        // pending map.
        if (!file.exists()) {
            postToMain { callback.onError("PDF 文件不存在") }
            return
        }
        // startConversion bases both its cache lookup and its pending-map key on this source,
        // which is built from the absolute path and the modification time.
        val source = ConvertSource.FilePdfSource(file.absolutePath, file.lastModified())
        startConversion(appContext, pdfPath, source, callback)
    }

    /**
     * 通过 eTag 转 PDF 为图片。已固化的 eTag 跳过下载；
     * 已缓存的 eTag 跳过 WPS URL 解析；命中会转换缓存时直接回调。
     *
     * 三种耗时步骤都完全异步：[pendingCallbacks] 设计按 sourceKey 去重，多个
     * 并发来源请求不会额外启动 async-task。
     */
    fun convertPdfByEtag(context: Context, etag: String, callback: ImageDownloadCallback) {
        val appContext = context.applicationContext
        SourceLog.i(TAG, "[BIZ] -> convertPdfByEtagAsync: etag=$etag")

        val source = ConvertSource.EtagPdfSource(etag)
        // This check runs before any network work. A hit sends onFinished followed by
        // onPartialSuccess with the full count, whereas the hit in startConversion sends only
        // onFinished.
        val cachedPages = DocCacheManager.getCachedPages(appContext, source)
        if (cachedPages != null) {
            SourceLog.i(TAG, "[BIZ] <- cached conversion hit by etag, pages=${cachedPages.size}")
            postToMain {
                callback.onFinished(cachedPages)
                callback.onPartialSuccess(cachedPages, cachedPages.size)
            }
            return
        }

        // A PDF already downloaded for this eTag skips the URL lookup and the download.
        // startConversion still checks the page cache before rendering.
        DocCacheManager.getCachedDownload(appContext, etag)?.let { pdfPath ->
            SourceLog.i(TAG, "[BIZ] <- cached download hit by etag: $pdfPath")
            startConversion(appContext, pdfPath, source, callback)
            return
        }

        // 第 1 步：异步拿 WPS 解析出的下载 URL。
        WpsConvertHelper.fetchDownloadUrl(
            etag,
            onSuccess = { downloadUrl ->
                downloadThenConvert(appContext, etag, downloadUrl, source, callback)
            },
            onFailure = { code, msg -> callback.onError("eTag 解析失败: code=$code, msg=$msg") }
        )
    }

    // ---------- 核心调度 ----------

    private fun startConversion(
        context: Context,
        pdfPath: String,
        source: ConvertSource,
        callback: ImageDownloadCallback
    ) {
        // convertPdf arrives here without any earlier page-cache check, so this lookup is its only
        // one.
        val cachedPages = DocCacheManager.getCachedPages(context, source)
        if (cachedPages != null) {
            SourceLog.i(TAG, "[BIZ] <- cached conversion hit, pages=${cachedPages.size}")
            postToMain { callback.onFinished(cachedPages) }
            return
        }

        // 同一份源文档已有在途转换：挂接到同一份 pending callback 上。
        val key = source.key
        // Example: requests A and B arrive for the same key. A finds no entry, stores [A] and goes
        // on to launch the render. B finds [A] and appends itself, giving [A, B]. Both then
        // receive the single render's results.
        val hasPending = synchronized(lock) {
            val existing = pendingCallbacks[key]
            if (existing != null) {
                SourceLog.i(TAG, "[BIZ] -> coalesced into in-progress conversion: $key")
                existing.add(callback)
                true
            } else {
                pendingCallbacks[key] = mutableListOf(callback)
                false
            }
        }
        // Only the caller that created the list starts a render. Callers that joined an existing
        // list return here and are served by FanOutCallback.
        if (hasPending) return

        // The worker receives a FanOutCallback instead of the caller's callback, so every joined
        // callback sees the same results; the trailing lambda is empty.
        AsyncManager.getInstance("APP").exeRunnable(
            "pdf_convert",
            { renderPdfPages(context, pdfPath, source, newPendingCallback(key)) },
            { }
        )
    }

    private fun downloadThenConvert(
        context: Context,
        etag: String,
        downloadUrl: String,
        source: ConvertSource,
        callback: ImageDownloadCallback
    ) {
        // DocCacheManager picks the destination per eTag. PdfDownloadListener receives everything
        // it needs to carry on after the file task: context, eTag, source and callback.
        val dest = DocCacheManager.getDownloadPath(context, etag)
        val param = AsyncFileParameter(downloadUrl, dest)
        val downloadListener = PdfDownloadListener(downloadUrl, dest, context, etag, callback, source)
        AsyncManager.getInstance("APP").exeFileTaskOnMainCallback(
            "pdf_dl", param, downloadListener
        )
    }

    // ---------- 同一 source 多回调分发 ----------

    private fun newPendingCallback(key: String): ImageDownloadCallback = FanOutCallback(key)

    /**
     * Removing the list under the lock closes the merging window, so a later request finds no
     * entry and starts its own render. The result is null if the key is already gone, so a second
     * terminal call reaches nobody.
     */
    private fun removePendingCallbacks(key: String): List<ImageDownloadCallback>? =
        synchronized(lock) { pendingCallbacks.remove(key) }

    /**
     * The snapshot is taken under the lock, so callbacks run outside it and a joiner added during
     * dispatch cannot disturb iteration. The result is empty when no list exists.
     */
    private fun copyPendingCallbacks(key: String): List<ImageDownloadCallback> =
        synchronized(lock) { pendingCallbacks[key]?.toList() ?: emptyList() }

    /**
     * Posts from the render thread land on one looper queue and run in posting order, so the
     * first-page notice comes before the final pair.
     */
    private fun postToMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /**
     * 把一次转换的结果分发给同一 sourceKey 下收集到的所有回调。
     * 中间进度只复制回调列表，结束或失败时把该 key 的回调一并移除。
     */
    private class FanOutCallback(private val key: String) : ImageDownloadCallback {
        /**
         * Progress leaves the list in place, so a callback that joins after this still receives
         * the terminal call.
         */
        override fun onPartialSuccess(imagePaths: List<String>, successCount: Int) {
            PdfToImageHelper.copyPendingCallbacks(key).forEach { it.onPartialSuccess(imagePaths, successCount) }
        }

        override fun onFinished(imagePaths: List<String>) {
            PdfToImageHelper.removePendingCallbacks(key)?.forEach { it.onFinished(imagePaths) }
        }

        override fun onError(msg: String) {
            PdfToImageHelper.removePendingCallbacks(key)?.forEach { it.onError(msg) }
        }
    }

    /**
     * 核心渲染逻辑。PdfRenderer 单次打开里顺序写入每页图片，首页渲染完成立即通过
     * onPartialSuccess 回调传递路径，让前端立即开始播放第一页；剩余页继续渲染，
     * 完成后通过 onFinished 传递最终列表。
     */
    private fun renderPdfPages(
        context: Context,
        pdfPath: String,
        source: ConvertSource,
        callback: ImageDownloadCallback
    ) {
        val pdfFile = File(pdfPath)
        // The file is checked again on the worker thread. Failing here reaches every merged
        // callback through onError.
        if (!pdfFile.exists()) {
            SourceLog.e(TAG, "[BIZ] !! PDF file not found: $pdfPath")
            postToMain { callback.onError("PDF 文件不存在") }
            return
        }

        val imageDir = DocCacheManager.getImageDir(context, source)
        // Files left by an earlier conversion of this source are deleted, so the folder holds only
        // this run's pages.
        imageDir.listFiles()?.forEach { it.delete() }

        var fd: ParcelFileDescriptor? = null
        var renderer: PdfRenderer? = null
        var imagePaths: List<String> = emptyList()
        var successCount = 0
        var firstImageReported = false

        try {
            fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = PdfRenderer(fd)
            val pageCount = renderer.pageCount
            SourceLog.i(TAG, "[BIZ] ->> PDF pageCount=$pageCount")

            // Paths for all pages are fixed before rendering. The first-page notice therefore
            // already names unwritten pages; for example, a 5-page PDF sends five paths with count
            // 1.
            imagePaths = (0 until pageCount).map { i ->
                File(imageDir, "page_${i + 1}.jpg").absolutePath
            }

            for (i in 0 until pageCount) {
                // A failing page is logged and skipped while later pages still render, so
                // successCount can fall short of pageCount.
                try {
                    val page = renderer.openPage(i)
                    val (dstW, dstH) = computeTargetSize(page.width, page.height)

                    // PdfRenderer allows only one open page at a time, so the page is closed even
                    // when bitmap creation or rendering throws.
                    val bitmap = try {
                        // The bitmap is filled white first, because JPEG has no alpha channel and
                        // unpainted areas would otherwise encode from transparent pixels.
                        Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888).also { bmp ->
                            bmp.eraseColor(Color.WHITE)
                            page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    } finally {
                        page.close()
                    }

                    FileOutputStream(File(imagePaths[i])).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
                    }
                    bitmap.recycle()

                    successCount++
                    SourceLog.i(TAG, "[BIZ] ->> page ${i + 1} saved: ${imagePaths[i]} (${dstW}x${dstH})")

                    // 首张图片渲染完成后立即通知调用方。
                    if (!firstImageReported) {
                        // The flag is set once, so the early notice fires for whichever page
                        // succeeds first, which is not necessarily page 1.
                        firstImageReported = true
                        postToMain { callback.onPartialSuccess(imagePaths, 1) }
                    }
                } catch (e: Exception) {
                    SourceLog.e(TAG, "[BIZ] !! PDF render page ${i + 1} error", e)
                }
            }
        } catch (e: Exception) {
            // Failures opening the descriptor or the renderer land here, and pages already written
            // are kept.
            SourceLog.e(TAG, "[BIZ] !! PDF convert error", e)
        } finally {
            // Both are closed on every path: the renderer first, then the descriptor.
            renderer?.close()
            fd?.close()
        }

        // No successful page, which includes a PDF with zero pages, becomes onError, and through
        // FanOutCallback that also clears the pending key.
        if (!firstImageReported) {
            // PDF 没有可渲染的页面（空或损坏），当成错误处理
            postToMain { callback.onError("图片转换失败") }
            return
        }

        // 所有页渲染成功才缓存，部分成功不缓存避免命中残缺结果
        if (successCount == imagePaths.size) {
            // Only a full success is cached. For example, 4 of 5 pages leaves the cache untouched,
            // so the next request renders again.
            DocCacheManager.cacheConversion(context, source, imageDir, imagePaths)
        }

        // The final pair always goes out together: onPartialSuccess with the real count, then
        // onFinished with every path, including paths of pages that failed.
        postToMain {
            // 部分成功语义：调用方可以区分"全部完成"还是"仅首批渲染完成"。
            callback.onPartialSuccess(imagePaths, successCount)
            callback.onFinished(imagePaths)
        }
    }

    /**
     * 按 [MAX_WIDTH]x[MAX_HEIGHT] 上限计算页面的目标宽高。
     */
    private fun computeTargetSize(srcWidth: Int, srcHeight: Int): Pair<Int, Int> {
        // Page width and height, which are in PDF points, go to fitWithin with the 1080 by 4096
        // bounds, and its result fields become the bitmap size.
        val r = SampleSizeCalculator.fitWithin(srcWidth, srcHeight, MAX_WIDTH, MAX_HEIGHT)
        return r.widthField to r.heightField
    }

    // ---------- 同步一次性转换 ----------

    /**
     * 同步版本：在调用线程本地渲染，不复用任何缓存。
     */
    @Throws(IOException::class)
    fun renderPdfToFiles(context: Context, pdfPath: String): List<String> {
        val pdfFile = File(pdfPath)
        val imagePaths = mutableListOf<String>()
        if (!pdfFile.exists()) {
            SourceLog.e(TAG, "[BIZ] !! PDF file not found: $pdfPath")
            return imagePaths
        }

        // External cache is used unless it is null, in which case the internal cache directory is
        // used.
        val dir = context.externalCacheDir ?: context.cacheDir
        // Each call gets a new timestamped folder, so earlier outputs are neither overwritten nor
        // cleared.
        val outputDir = File(dir, "pdf_images/images_${System.currentTimeMillis()}")
        outputDir.mkdirs()

        var fd: ParcelFileDescriptor? = null
        var renderer: PdfRenderer? = null
        try {
            fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = PdfRenderer(fd)
            val pageCount = renderer.pageCount
            SourceLog.i(TAG, "[BIZ] ->> PDF pageCount=$pageCount")
            // There is no per-page catch: the first failing page ends the loop, and the method
            // returns the paths written so far.
            for (i in 0 until pageCount) {
                val page = renderer.openPage(i)
                val (dstW, dstH) = computeTargetSize(page.width, page.height)
                val bitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
                val imageFile = File(outputDir, "page_${i + 1}.jpg")
                FileOutputStream(imageFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
                }
                bitmap.recycle()
                imagePaths.add(imageFile.absolutePath)
                SourceLog.i(TAG, "[BIZ] ->> page ${i + 1} saved: ${imageFile.absolutePath} (${dstW}x${dstH})")
            }
        } catch (e: Exception) {
            SourceLog.e(TAG, "[BIZ] !! PDF convert error", e)
        } finally {
            renderer?.close()
            // Render errors are only logged. An IOException from closing the descriptor is not
            // caught here and leaves through the declared @Throws.
            fd?.close()
        }
        return imagePaths
    }
}
