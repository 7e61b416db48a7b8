package com.hpplay.chatui.home

import com.hpplay.chatui.home.PhotoCastController.UploadProgress
import com.hpplay.chatui.home.PhotoCastController.UploadStatus
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.http.alioss.UploadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Uploads [path] to cloud storage and reports progress and the final status through
 * [PhotoCastController.putUploadInfo]. On success the URL is kept in
 * [PhotoCastController.resolvedUrls]. It is cast at once if [path] is still the current item.
 */
internal suspend fun CoroutineScope.uploadPathTask(path: String) {
    val ctrl = PhotoCastController
    // Read once at the start; the cast below re-reads it from the then-current state.
    val isVideo = PhotoCastController.mutableState.value.isVideoItem(path)
    // The upload uses the degrade-aware source path of the item.
    val srcPath = ctrl.resolveDegradedPath(path, isVideo)
    val task = UploadHelper.upload(srcPath, UploadHelper.Bucket.LEBOTOB, UploadHelper.Dir.CASTMEDIA)
    // Progress is collected in a sibling coroutine (not awaited) that is cancelled as soon as
    // the upload itself finishes or fails.
    val progressJob = launch { uploadProgressWatcher(task, path) }
    val url = try {
        task.await().url
    } catch (e: UploadHelper.UploadError) {
        LePlayLog.w("PhotoCastController", "cloud upload failed ${File(srcPath).name}: ${e.message}")
        null
    } finally {
        // Runs on success, failure and cancellation, so the watcher cannot write UPLOADING after
        // the final status.
        progressJob.cancel()
    }
    // The job entry is dropped in both outcomes before the final status is published.
    PhotoCastController.uploadJobs.remove(path)
    if (url != null) {
        PhotoCastController.resolvedUrls[path] = url
        ctrl.putUploadInfo(path, UploadProgress(UploadStatus.DONE, 100))
        // Cast only if the user is still on this item; the resolved URL is kept either way.
        if (PhotoCastController.mutableState.value.currentPath == path) {
            ctrl.castCloudUrl(
                url,
                PhotoCastController.mutableState.value.isVideoItem(path),
                PhotoCastController.mutableState.value.index,
                PhotoCastController.mutableState.value.items,
            )
        }
    } else {
        // A failed entry carries no percent.
        ctrl.putUploadInfo(path, UploadProgress(UploadStatus.FAILED))
    }
}
