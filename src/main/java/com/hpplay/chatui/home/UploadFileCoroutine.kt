/*
 * Uploads one file and returns its URL, or null on an upload error, while forwarding percent
 * progress as the upload runs.
 */
package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.http.alioss.UploadHelper
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal object UploadFileCoroutine {
    /**
     * 上传单个文件到阿里云；progress 回调值范围 [0, 100]。失败时记录警告日志并返回 null。
     */
    suspend fun upload(file: File, onProgress: (Int) -> Unit): String? = coroutineScope {
        val task = UploadHelper.upload(
            file.absolutePath,
            UploadHelper.Bucket.LEBOTOB,
            UploadHelper.Dir.CASTMEDIA
        )
        // 用 launch 监听进度，await 挂起直到完成
        val progressJob = launch {
            task.state.collect { state ->
                if (state is UploadHelper.UploadState.Uploading && state.totalBytes > 0) {
                    // Percent is currentBytes*100/totalBytes clamped to 0..100, so 512 of 2048
                    // bytes gives 25. Zero totals are skipped to avoid dividing by zero.
                    onProgress(((state.currentBytes * 100) / state.totalBytes).toInt().coerceIn(0, 100))
                }
            }
        }
        try {
            val result = task.await()
            result.url
        } catch (e: UploadHelper.UploadError) {
            LePlayLog.w("CloudCarousel", "upload failed ${file.name}: code=${e.code} msg=${e.message}")
            null
        } finally {
            // Stops the collector on every outcome, since coroutineScope would otherwise wait for
            // it if the state flow never completes.
            progressJob.cancel()
        }
    }
}
