/*
 * Downloads a growing list of page image URLs into outDir one page at a time and reports progress
 * to the callback as PageLoadResult values. appendUrls adds pages and calls scheduleNext, which
 * picks a queued retry first and then the next unseen page. completePage updates the state and
 * schedules the next page. A shared generation counter makes older queues ignore results once a
 * newer queue exists, and start must be called before the final result can be sent.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.bytedance.sdk.commonsdk.biz.proguard.image.ImageNormalizer
import com.hpplay.common.asyncmanager.AsyncFileParameter
import com.hpplay.common.asyncmanager.AsyncFileRequestListener
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.sdk.source.log.SourceLog
import java.io.File

class PageDownloadQueue(
    private val outDir: File,
    private val callback: (PageLoadResult) -> Unit
) {

    /**
     * Taking the next value makes this queue current and every earlier queue stale.
     */
    private val generation = WpsImageDownloader.generation.incrementAndGet()

    private val urls = mutableListOf<String>()
    private val localPaths = mutableListOf<String>()
    private val success = mutableListOf<Boolean>()

    /**
     * frontier is the next never-attempted index; busy keeps at most one download in flight.
     */
    private var frontier = 0
    private var busy = false
    private var started = false
    /**
     * Indices that have used their automatic retry, so a second failure is final.
     */
    private val retried = HashSet<Int>()
    private val retryQueue = ArrayDeque<Int>()
    private var completed = false

    private var firstPageSent = false
    private var lastError: String? = null

    init {
        if (!outDir.exists()) {
            outDir.mkdirs()
        }
        SourceLog.i(TAG, "[CANCEL] 新建下载队列 dir=${outDir.name} (gen=$generation)")
    }

    // 被新建的队列顶替后，本队列不再处理任何结果
    private fun isCurrent() = generation == WpsImageDownloader.generation.get()

    private fun maybeFinish() {
        // Sends a result once, only after start, with nothing running, every page attempted and no
        // manual retries pending.
        if (!started || busy || frontier < urls.size || retryQueue.isNotEmpty() || completed) return
        completed = true
        val okCount = success.count { it }
        val failedIndices = success.indices.filter { !success[it] }
        // Example: if all 3 pages fail, the result is Error; if 2 of 3 succeed, it is AllFinished
        // with okCount 2 and failedIndices [1], logged as page 2. With no URLs, AllFinished
        // carries empty lists.
        if (urls.isNotEmpty() && okCount == 0) {
            SourceLog.e(TAG, "[BIZ] !! all ${urls.size} downloads failed, lastError=$lastError")
            callback(PageLoadResult.Error("图片下载失败，请重试"))
        } else {
            if (failedIndices.isNotEmpty()) {
                SourceLog.e(TAG, "[BIZ] !! ${failedIndices.size} pages failed after retry: ${failedIndices.map { it + 1 }}, lastError=$lastError")
            }
            callback(PageLoadResult.AllFinished(localPaths.toList(), getSuccessPaths(), okCount, failedIndices))
        }
    }

    private fun startDownload(index: Int) {
        val url = urls[index]
        val path = localPaths[index]
        val file = File(path)
        // A non-empty cached file that normalizes counts as success without a network call;
        // otherwise the file is deleted so the download writes a fresh one.
        if (file.exists() && file.length() > 0 && ImageNormalizer.normalize(file)) {
            SourceLog.i(TAG, "[BIZ] image already exists, skip [$index]: $path")
            completePage(index, true)
            return
        }
        if (file.exists()) {
            SourceLog.w(TAG, "[BIZ] cached image is invalid, redownload [$index]: $path")
            file.delete()
        }
        val param = AsyncFileParameter(url, path)
        AsyncManager.getInstance("APP").exeFileTaskOnMainCallback("wps_img_dl_$index", param,
            object : AsyncFileRequestListener() {
                override fun onDownloadFinish(result: AsyncFileParameter?) {
                    if (!isCurrent()) {
                        SourceLog.i(TAG, "[CANCEL] 图片下载已被顶替，丢弃本页结果 (myGen=$generation current=${WpsImageDownloader.generation.get()} index=$index)")
                        return
                    }
                    val resultType = result?.out?.resultType
                    // Success needs resultType 8 and then successful normalization; the error text
                    // separates a normalization failure from other result types and appends the
                    // reason when it is non-empty.
                    val normalized = resultType == 8 && ImageNormalizer.normalize(File(path))
                    val error = when {
                        normalized -> null
                        resultType == 8 -> "image normalization failed"
                        else -> {
                            val resultText = result?.out?.result
                            "resultType=$resultType${resultText?.takeIf { it.isNotEmpty() }?.let { ", reason=$it" } ?: ""}"
                        }
                    }
                    if (!normalized) SourceLog.e(TAG, "[BIZ] image download failed [$index]: $url ($error)")
                    else SourceLog.i(TAG, "[BIZ] image downloaded [$index]: $path")
                    completePage(index, normalized, error)
                }

                override fun onDownloadUpdate(currentSize: Long, totalSize: Long) {}
            })
    }

    @Synchronized
    private fun completePage(index: Int, ok: Boolean, error: String? = null) {
        if (!isCurrent()) return
        // On the first failure of an index, the partial file is deleted and the page downloads
        // again while busy stays true; a second failure falls through and is recorded.
        if (!ok && retried.add(index)) {
            SourceLog.w(TAG, "[BIZ] image download failed [$index], auto retry once")
            File(localPaths[index]).delete()
            startDownload(index)
            return
        }
        busy = false
        // Manual retries lie below frontier, so only new pages move it forward.
        if (index >= frontier) frontier = index + 1
        if (ok) {
            success[index] = true
            // FirstReady is sent once, just before the PageReady of the first successful page.
            if (!firstPageSent) {
                firstPageSent = true
                callback(PageLoadResult.FirstReady(localPaths.toList(), index))
            }
            callback(PageLoadResult.PageReady(localPaths.toList(), getSuccessPaths(), index))
        } else {
            lastError = error
        }
        scheduleNext()
    }

    private fun scheduleNext() {
        if (busy || !isCurrent()) return
        val index = when {
            retryQueue.isNotEmpty() -> retryQueue.removeFirst()
            frontier >= urls.size -> {
                maybeFinish()
                return
            }
            else -> frontier
        }
        busy = true
        startDownload(index)
    }

    /**
     * Downloading begins at once even if start has not been called; only the final result waits
     * for start.
     */
    @Synchronized
    fun appendUrls(newUrls: List<String>) {
        if (!isCurrent()) return
        newUrls.forEach { url ->
            val index = urls.size
            urls.add(url)
            // Files are named by 1-based position, so index 0 maps to page_1.jpg.
            val file = File(outDir, "page_${index + 1}.jpg")
            localPaths.add(file.absolutePath)
            success.add(false)
        }
        SourceLog.i(TAG, "[BIZ] append ${newUrls.size} urls -> total ${urls.size} (gen=$generation)")
        scheduleNext()
    }

    @Synchronized
    fun start() {
        started = true
        maybeFinish()
    }

    /**
     * Paths of successful pages, in page order.
     */
    fun getSuccessPaths(): List<String> =
        localPaths.filterIndexed { i, _ -> success[i] }

    fun getPageCount(): Int = urls.size

    /**
     * Lets a later start send a final result again; downloaded pages and retry state are kept.
     */
    @Synchronized
    fun reset() {
        started = false
        completed = false
    }

    @Synchronized
    fun retryFailedPages(): Boolean {
        // Only pages already attempted and not yet queued are retried.
        val failed = (0 until frontier).filter { !success[it] && !retryQueue.contains(it) }
        if (failed.isEmpty()) return false
        SourceLog.i(TAG, "[BIZ] retry failed pages: ${failed.map { it + 1 }} (gen=$generation)")
        // Cleared so maybeFinish can report again once the retries finish.
        completed = false
        failed.forEach {
            // Removing the index gives the page its automatic second attempt again.
            retried.remove(it)
            File(localPaths[it]).delete()
        }
        retryQueue.addAll(failed)
        scheduleNext()
        return true
    }

    companion object {
        private const val TAG = "PageDownloadQueue"
    }
}
