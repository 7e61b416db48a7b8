/*
 * Turns uploading states with a known total size into a percentage stored for path, and ignores
 * other states and any entry no longer marked uploading.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.home.PhotoCastController.UploadProgress
import com.hpplay.chatui.home.PhotoCastController.UploadStatus
import com.hpplay.waterrabbit.http.alioss.UploadHelper
import kotlinx.coroutines.flow.FlowCollector

internal class UploadStateCollector(private val path: String) : FlowCollector<UploadHelper.UploadState> {
    override suspend fun emit(value: UploadHelper.UploadState) {
        // A total of zero would make the percentage divide by zero.
        if (value is UploadHelper.UploadState.Uploading && value.totalBytes > 0L) {
            val current = PhotoCastController.mutableState.value.uploads[path]
            // Only write progress while the entry is still uploading, so a newer status is not overwritten.
            if (current?.uploadStatus == UploadStatus.UPLOADING) {
                // Multiplying before dividing keeps precision, so 300 of 1200 bytes gives 25; the
                // clamp caps any overshoot at 100.
                val pct = (value.currentBytes * 100 / value.totalBytes).toInt().coerceIn(0, 100)
                PhotoCastController.putUploadInfo(path, UploadProgress(UploadStatus.UPLOADING, pct))
            }
        }
    }
}
