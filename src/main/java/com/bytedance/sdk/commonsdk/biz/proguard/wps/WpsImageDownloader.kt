package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.hpplay.sdk.source.log.SourceLog
import java.util.concurrent.atomic.AtomicInteger

/**
 * Generation of the page-image downloads: each [PageDownloadQueue] takes the next one when it is
 * made, and only the queue holding the current generation acts on its results.
 */
object WpsImageDownloader {
    private const val TAG = "WpsImageDownloader"

    val generation = AtomicInteger(0)

    /** Retires the current queue: downloads still running finish unseen. */
    fun cancelOngoing() {
        val gen = generation.incrementAndGet()
        SourceLog.i(TAG, "[CANCEL] 图片下载取消 (gen=$gen)")
    }
}
