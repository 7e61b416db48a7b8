/*
 * Uploads each cast item's file one at a time, reusing URLs already in the state. After each item
 * it publishes the uploaded URLs, cover URLs, failed paths, ready count and percent to the shared
 * state flow. Video items also need an uploaded cover before they count as ready. Progress
 * callbacks from an upload in flight update the percent mid-item. When the loop ends, it records
 * the outcome, then either starts the mixed playlist or sets the phase to FAILED or PARTIAL.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun uploadRunner(
    state: CloudCarouselController.UiState,
    urls: List<PhotoCastController.CastItem>,
    coverUrls: List<PhotoCastController.CastItem>,
    context: Context,
    simulateFailures: Set<String>,
) {
    // Old cover files are cleared on the main thread before any upload begins.
    withContext(Dispatchers.Main) { CloudCarouselController.clearCoverFiles(CloudCarouselController.instance, context) }
    val stateFlow = CloudCarouselController.getStateFlowRef()
    // A LinkedHashSet counts a repeated failing path only once and keeps failures in upload order.
    val failedPaths = LinkedHashSet<String>()
    val cachedUrls: MutableMap<String, String> =
        state.getUrlMap().toMutableMap()
    val coverMap = state.getCoverUrlMap().toMutableMap()
    for (item in urls) {
        val path = item.getFilePath()
        // A cached URL is reused without re-uploading, and a path listed in simulateFailures gives
        // null, so it is recorded as a failure.
        val bean = if (cachedUrls.containsKey(path)) {
            cachedUrls[path]
        } else if (simulateFailures.contains(path)) {
            LePlayLog.i("CloudCarousel", "debug simulate upload failure: $path")
            null
        } else {
            CloudCarouselController.uploadCoverOf(CloudCarouselController.instance, File(path)) { percentInBatch ->
                CloudCarouselController.getScope().launch {
                    val value = stateFlow.value
                    // The callback runs later on the scope, so it drops its update once the phase
                    // has left UPLOADING or the item list is no longer coverUrls.
                    if (value.getPhaseState() != CloudCarouselController.Phase.UPLOADING) return@launch
                    if (value.getItemList() != coverUrls) return@launch
                    val ready = CloudCarouselController.countReadyItems(CloudCarouselController.instance, coverUrls, cachedUrls, coverMap)
                    stateFlow.value = value.copy(
                        remainingTimes = ready,
                        percent = (((ready + failedPaths.size) * 100 + percentInBatch) / coverUrls.size).coerceIn(0, 100)
                    )
                }
            }
        }
        // A null or blank URL means the upload failed.
        if (bean == null || bean.isBlank()) {
            failedPaths.add(path)
        } else {
            cachedUrls[path] = bean
            // A video whose cover upload returns null is marked failed even though its media URL
            // stays cached.
            if (item.isVideoItem() && !coverMap.containsKey(path)) {
                val videoCover = CloudCarouselController.uploadVideoCoverOf(CloudCarouselController.instance, context, path)
                if (videoCover != null) {
                    coverMap[path] = videoCover
                } else {
                    failedPaths.add(path)
                }
            }
        }
        val readyCount = CloudCarouselController.countReadyItems(CloudCarouselController.instance, coverUrls, cachedUrls, coverMap)
        val current = stateFlow.value
        stateFlow.value = current.copy(
            uploadedUrls = cachedUrls.toMap(),
            uploadedCoverUrls = coverMap.toMap(),
            failedPaths = failedPaths.toSet(),
            remainingTimes = readyCount,
            percent = (readyCount + failedPaths.size) * 100 / coverUrls.size
        )
    }
    CloudCarouselController.setUploadJob(null)
    CloudCarouselTrack.instance.trackUploadResult(
        failedPaths.isEmpty(),
        CloudCarouselController.countReadyItems(CloudCarouselController.instance, coverUrls, cachedUrls, coverMap),
        failedPaths.size,
        CloudCarouselController.elapsedSinceOf(CloudCarouselController.instance, CloudCarouselController.lastUploadStartMs),
        if (failedPaths.isEmpty()) null else "upload_failed"
    )
    // Any failure stops the playlist from starting. The phase becomes FAILED only when no URL is
    // cached at all, including URLs carried over from the starting state.
    if (failedPaths.isNotEmpty()) {
        stateFlow.value = stateFlow.value.copy(
            phase = if (cachedUrls.isEmpty()) CloudCarouselController.Phase.FAILED else CloudCarouselController.Phase.PARTIAL
        )
    } else {
        CloudCarouselController.instance.startMixedPlaylist()
    }
}
