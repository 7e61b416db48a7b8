/*
 * Runs a cloud photo and video carousel on a connected TV through one shared state flow whose
 * phase moves with the work. Items come in through setItems or updateItems. updateRights then
 * leads to uploadPending, which uploads each pending file in a main-thread coroutine, adds a
 * first-frame JPEG cover for videos, and ends in IDLE or PARTIAL. startMixedPlaylist turns ready
 * items into a mixed playlist whose drama ids carry a fresh session prefix, enters STARTING, waits
 * 2000 ms, starts play and arms a 15000 ms timeout. The player listener moves to LIVE or ends the
 * session, and only for dramas with that prefix. stop, disconnect and resetSession cancel the
 * jobs, drop the listener and reset state.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.commonsdk.biz.proguard.composables.AlbumCastSession
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.PushAutoPlayManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.sdk.source.bean.DramaInfoBean
import com.hpplay.waterrabbit.control.MemberRightController
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal object CloudCarouselController {
    private const val TAG = "CloudCarousel"

    /**
     * UPLOADING and PARTIAL belong to the upload step, and STARTING and LIVE to playback; only
     * those last two count as busy. ERROR holds until something replaces it, for example
     * dismissError, stop or a new item list.
     */
    enum class Phase {
        IDLE,
        UPLOADING,
        PARTIAL,
        FAILED,
        STARTING,
        LIVE,
        ERROR
    }

    /**
     * startMixedPlaylist registers this listener once, and stop or resetSession removes it. Every
     * callback checks the cast bean against the current session before it changes state, so events
     * from other casts are ignored; the one exception is the replacement check in onStart.
     */
    private val playerListener = object : LelinkPlayerListenerImpl(TAG) {
        override fun onStart(castBean: CastBean?) {
            val current = state.value
            // A start event for another drama while LIVE means some other cast took the TV. The
            // session ends without stopping the SDK, so the new playback keeps running.
            if (current.phase == Phase.LIVE && !isOwnDrama(castBean)) {
                stop(reason = "replaced", stopSdk = false)
                return
            }
            confirmLive(castBean, "onStart")
        }

        override fun onLoading(castBean: CastBean?) {
            confirmLive(castBean, "onLoading")
        }

        override fun onCompletion(castBean: CastBean?, type: Int) {
            // Only completion type 0 is handled; any other type returns with no effect.
            if (type != 0) return
            if (!isOwnDrama(castBean)) return
            // Events that arrive while neither STARTING nor LIVE belong to a session that already
            // ended, so they are dropped.
            if (!state.value.isBusy) return
            // Cancels the start timeout so it cannot later overwrite this IDLE state with ERROR.
            startJob?.cancel()
            val current = state.value
            // A completion before LIVE was confirmed is tracked as a failed start; after LIVE it
            // is tracked as a playback error.
            if (current.phase == Phase.STARTING) {
                reportStartResult(current, "completion_before_start")
            } else {
                reportPlayback(false, "playback", type.toString(), "error")
            }
            stopCoverWork()
            state.value = current.copy(phase = Phase.IDLE)
        }

        override fun onError(castBean: CastBean?, what: Int, extra: Int) {
            if (!isOwnDrama(castBean)) return
            if (!state.value.isBusy) return
            startJob?.cancel()
            val current = state.value
            if (current.phase == Phase.STARTING) {
                reportStartResult(current, "sdk_error_$what")
                // copy keeps the items and upload maps, so the user can try the start again from
                // ERROR without uploading again.
                state.value = current.copy(phase = Phase.ERROR, message = "电视播放失败，请重试")
            } else {
                reportPlayback(false, "playback", "$what:$extra", "error")
                stopCoverWork()
                state.value = current.copy(phase = Phase.ERROR, message = "电视播放失败，请重试")
            }
        }

        override fun onStop(castBean: CastBean?) {
            if (!isOwnDrama(castBean)) return
            if (!state.value.isBusy) return
            startJob?.cancel()
            val current = state.value
            // Either no device in discovery or no SDK connection counts as a disconnect, which
            // changes the reported error and exit type.
            val disconnected = LegacyDiscovery.connectedDeviceFlow.value == null ||
                    SDKManager.getInstance().onConnectServiceInfo == null
            if (current.phase == Phase.STARTING) {
                reportStartResult(
                    current,
                    if (disconnected) "disconnect" else "stopped_before_start"
                )
            } else {
                reportPlayback(
                    false,
                    if (disconnected) "disconnect" else "playback",
                    null,
                    if (disconnected) "disconnect" else "error"
                )
            }
            stopCoverWork()
            state.value = current.copy(phase = Phase.IDLE)
        }
    }

    /**
     * Immutable snapshot published through cloudCarouselState. uploadedUrls and uploadedCoverUrls
     * are keyed by local file path. hasRights stays null until a rights answer is stored. A
     * negative remainingTimes is passed to tracking as -1.
     */
    data class UiState(
        val phase: Phase = Phase.IDLE,
        val items: List<PhotoCastController.CastItem> = emptyList(),
        val intervalSeconds: Int = 5,
        val uploadedUrls: Map<String, String> = emptyMap(),
        val uploadedCoverUrls: Map<String, String> = emptyMap(),
        val failedPaths: Set<String> = emptySet(),
        val uploadedCount: Int = 0,
        val percent: Int = 0,
        val message: String = "",
        val hasRights: Boolean? = null,
        val remainingTimes: Int = 0
    ) {
        val isBusy: Boolean get() = phase == Phase.STARTING || phase == Phase.LIVE

        fun getAvailableUploadCount(): Int {
            // Counts the next item to be processed on top of those ready or failed, capped at the
            // list size. For example, 3 ready and 1 failed out of 10 gives 5, while 9 ready and 1
            // failed out of 10 gives 10.
            return (uploadedCount + failedPaths.size + 1).coerceAtMost(items.size)
        }

        override fun toString(): String {
            return "State(phase=$phase, items=$items, intervalSeconds=$intervalSeconds, uploadedUrls=$uploadedUrls" +
                    ", uploadedCoverUrls=$uploadedCoverUrls, failedPaths=$failedPaths, uploadedCount=$uploadedCount" +
                    ", percent=$percent, message=$message, hasRights=$hasRights, remainingTimes=$remainingTimes)"
        }
    }

    private enum class CoverMode {
        NONE,
        PARTIAL,
        ALL
    }

    private val coverMode = CoverMode.NONE
    /**
     * Coroutines launched here run on the main thread. SupervisorJob keeps a failing upload or
     * start job from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val state = MutableStateFlow(UiState())
    val cloudCarouselState: StateFlow<UiState> = state.asStateFlow()

    private var uploadJob: Job? = null
    private var startJob: Job? = null
    /**
     * Prefix of every dramaId in the current playlist; isOwnDrama treats an empty value as no
     * session.
     */
    private var sessionId: String = ""
    private var playJob: Job? = null
    private var listenerRegistered = false
    /**
     * Ensures the carousel usage count is reported at most once per started playlist.
     * startMixedPlaylist resets it.
     */
    private var liveReported = false

    private var startMs: Long = 0L
    internal var lastUploadStartMs: Long = 0L
    private var liveStartMs: Long = 0L

    /**
     * Builds a fresh state from the items, dropping duplicate paths and paths that are not
     * existing files. A zero or negative interval falls back to 5 seconds. Any earlier upload
     * results are discarded.
     */
    fun setItems(items: List<PhotoCastController.CastItem>, intervalSeconds: Int) {
        val current = state.value
        // Changing items in the middle of an upload or playback would leave the running job out of
        // step with state, so the call is ignored.
        if (current.isBusy || current.phase == Phase.UPLOADING) return
        val deduped = items.distinctBy { it.filePath }
        val validItems = deduped.filter { File(it.filePath).isFile }
        // The same paths in the same order outside IDLE, for example in PARTIAL or ERROR, keep the
        // current progress instead of restarting.
        val same = current.items.map { it.filePath } == validItems.map { it.filePath } &&
                current.phase != Phase.IDLE
        if (same) return
        AlbumCastSession.getOrCreateCastId()
        state.value = UiState(items = validItems, intervalSeconds = if (intervalSeconds > 0) intervalSeconds else 5)
    }

    /**
     * Unlike setItems, this keeps upload results for paths still in the list and recounts
     * readiness; phase, failures, message and rights go back to defaults. Example: A, B and C with
     * A and B ready become B, C and D, so only B's URLs remain and uploadedCount is 1.
     */
    fun updateItems(items: List<PhotoCastController.CastItem>) {
        val current = state.value
        if (current.phase == Phase.UPLOADING || current.isBusy) {
            return
        }
        val validItems = items.distinctBy { it.filePath }.filter { File(it.filePath).isFile }
        val validPaths = validItems.map { it.filePath }.toSet()
        val nextUrls = current.uploadedUrls.filterKeys { it in validPaths }
        val nextCoverUrls = current.uploadedCoverUrls.filterKeys { it in validPaths }
        val readyCount = countReady(validItems, nextUrls, nextCoverUrls)
        state.value = UiState(
            items = validItems,
            intervalSeconds = current.intervalSeconds,
            uploadedUrls = nextUrls,
            uploadedCoverUrls = nextCoverUrls,
            uploadedCount = readyCount
        )
    }

    fun setIntervalSeconds(seconds: Int) {
        if (state.value.phase == Phase.UPLOADING || state.value.isBusy) return
        // Unlike setItems, the value is stored exactly as given.
        state.value = state.value.copy(intervalSeconds = seconds)
    }

    fun uploadAll(context: Context) {
        uploadPending(context = context, retryFailedOnly = false)
    }

    fun retryFailedUploads(context: Context) {
        uploadPending(context = context, retryFailedOnly = true)
    }

    /**
     * Cancelling the job stops the loop at its next suspension, and its closing block never runs.
     * That is why the phase is reset here, and why URLs gathered by the cancelled run never reach
     * state.
     */
    fun cancelUploads(reportClick: Boolean = true) {
        val current = state.value
        if (reportClick && current.phase == Phase.UPLOADING) {
            CloudCarouselTrack.trackCancelUpload(
                successCount = current.uploadedCount,
                failCount = current.items.size
            )
        }
        uploadJob?.cancel()
        uploadJob = null
        if (state.value.phase == Phase.UPLOADING) {
            state.value = state.value.copy(phase = Phase.IDLE, percent = 0)
        }
    }

    /**
     * Delegates the check; the callback's two values line up with the hasRights and remainingTimes
     * parameters of updateRights.
     */
    fun checkAlbumRights(callback: (Boolean, Int) -> Unit) {
        MemberRightController.getMInstance().mMemberRightsModel.checkAlbumCloudCarouselRights(callback)
    }

    fun updateRights(context: Context, hasRights: Boolean, remainingTimes: Int) {
        state.value = state.value.copy(hasRights = hasRights, remainingTimes = remainingTimes)
        CloudCarouselTrack.trackStart(state.value)
        // Any non-zero count, negative included, starts the upload. The upload goes straight on to
        // startMixedPlaylist when nothing is left to upload.
        if (hasRights && remainingTimes != 0) {
            uploadAll(context)
        }
    }

    fun updateRightsState(hasRights: Boolean, remainingTimes: Int) {
        state.value = state.value.copy(hasRights = hasRights, remainingTimes = remainingTimes)
    }

    fun dismissError() {
        if (state.value.phase != Phase.ERROR) return
        startJob?.cancel()
        state.value = state.value.copy(phase = Phase.IDLE, message = "")
    }

    /**
     * Works only from STARTING or LIVE. Rights go back to unknown, while SDK playback and the
     * listener are left as they are.
     */
    fun resetToIdle() {
        if (!state.value.isBusy) return
        startJob?.cancel()
        state.value = state.value.copy(phase = Phase.IDLE, hasRights = null, remainingTimes = 0)
    }

    /**
     * Plays only items that have a media URL, plus a cover URL for videos. The SDK target TV must
     * also be the device that discovery reports as connected; otherwise the call ends in ERROR.
     */
    fun startMixedPlaylist() {
        playJob?.cancel()
        val current = state.value
        startMs = System.currentTimeMillis()
        val ready = current.items.filter { isItemReady(it, current.uploadedUrls, current.uploadedCoverUrls) }
        val targetTv = SDKManager.getInstance().onConnectServiceInfo
        val connectedTv = LegacyDiscovery.connectedDeviceFlow.value
        // An empty ready list, a missing target or a uid mismatch are all reported as a
        // disconnect.
        if (ready.isEmpty() || targetTv == null || connectedTv?.lelinkServiceInfo?.uid != targetTv.uid) {
            reportStartResult(current, "disconnect")
            state.value = current.copy(phase = Phase.ERROR, message = "电视连接已断开，请重新连接")
            return
        }
        AlbumCastSession.getOrCreateCastId()

        // Exceptions while building the request or launching become a start_exception error. The
        // inner runCatching keeps a failure to stop earlier playback from reaching it.
        runCatching {
            sessionId = UUID.randomUUID().toString()
            liveReported = false
            val dramaList = ready.mapIndexed { index, item ->
                DramaInfoBean().apply {
                    // Ids take the form sessionId-index, which isOwnDrama matches later. Index 2
                    // of session s gives s-2, with source id s-2_source.
                    dramaId = "$sessionId-$index"
                    name = File(item.filePath).name
                    // 0 marks a video and 1 a photo; the playlist type below is chosen from the
                    // first entry's value.
                    mediaType = if (item.isVideoItem) 0 else 1
                    thumbnail = if (item.isVideoItem) {
                        current.uploadedCoverUrls[item.filePath] ?: ""
                    } else {
                        item.coverUrl
                    }
                    urls = arrayOf(
                        DramaInfoBean.UrlBean().apply {
                            id = "${dramaId}_source"
                            // getValue cannot miss here, because ready holds only items that have
                            // a URL entry.
                            url = current.uploadedUrls.getValue(item.filePath)
                        }
                    )
                }
            }.toTypedArray()
            val firstDrama = dramaList.first()

            val playInfo = LelinkPlayerInfo().apply {
                setMixedPlayList(dramaList, firstDrama.dramaId, current.intervalSeconds)
                type = if (firstDrama.mediaType == 1) 103 else 102
                setLelinkServiceInfo(targetTv)
                setLoopMode(2)
            }

            // Kept registered until stop or resetSession, so repeated starts do not stack
            // duplicate listeners.
            if (!listenerRegistered) {
                SDKManager.getInstance().setPlayerListener(playerListener)
                listenerRegistered = true
            }
            // STARTING is published before the wait. Callbacks for this session then pass the busy
            // checks, and a stop or error during the wait makes the delayed launch return.
            state.value = current.copy(phase = Phase.STARTING, message = "")
            LePlayLog.i(TAG, "stop previous phone/tv cast before cloud carousel: wait 2000ms")
            // Earlier playback is stopped first. Its stop callback carries a drama id from outside
            // this session, so the listener ignores it.
            runCatching {
                PushAutoPlayManager.releaseAutoPlay()
                SDKManager.getInstance().stopPlay()
            }
            playJob = scope.launch {
                // Gives the previous cast 2000 ms to stop; if the phase left STARTING meanwhile,
                // nothing is sent.
                delay(2000)
                if (state.value.phase != Phase.STARTING) {
                    return@launch
                }
                SDKManager.getInstance().startPlay(targetTv, playInfo)
                startJob?.cancel()
                // Timeout watchdog, cancelled by confirmLive and by the listener's end callbacks.
                // If the phase is still STARTING after 15000 ms, it reports a timeout and shows
                // ERROR.
                startJob = scope.launch {
                    delay(15000)
                    if (state.value.phase == Phase.STARTING) {
                        reportStartResult(current, "timeout")
                        state.value = current.copy(phase = Phase.ERROR, message = "电视播放超时，请重试")
                    }
                }
            }
            Unit
        }.onFailure { error ->
            LePlayLog.w(TAG, "start mixed playlist failed: $error")
            reportStartResult(current, "start_exception")
            state.value = current.copy(phase = Phase.ERROR, message = "启动云端轮播失败，请重试")
        }
    }

    /**
     * Full teardown. Outcomes are reported by phase before state resets, and stopPlay is sent only
     * when stopSdk is set and the session was busy. Callers such as onStart pass stopSdk false to
     * leave another cast running.
     */
    fun stop(reason: String = "user_stop", stopSdk: Boolean = true) {
        cancelUploads(reportClick = false)
        playJob?.cancel()
        playJob = null
        startJob?.cancel()
        val current = state.value
        if (current.phase == Phase.STARTING) {
            reportStartResult(current, reason)
        } else if (current.phase == Phase.LIVE) {
            // Only a user_stop counts as a successful playback in tracking.
            reportPlayback(reason == "user_stop", null, null, reason)
        }
        state.value = UiState()
        if (stopSdk && current.isBusy) {
            runCatching { SDKManager.getInstance().stopPlay() }
        }
        if (listenerRegistered) {
            SDKManager.getInstance().removeListener(playerListener)
            listenerRegistered = false
        }
        AlbumCastSession.clearCastId()
        liveStartMs = 0L
    }

    /**
     * Like stop, but stopPlay is never called and the report always gives disconnect as the
     * reason.
     */
    fun disconnect() {
        val current = state.value
        if (current.phase == Phase.STARTING) {
            reportStartResult(current, "disconnect")
        } else if (current.phase == Phase.LIVE) {
            reportPlayback(false, "disconnect", null, "disconnect")
        }
        resetSession()
    }

    /**
     * Runs only with items present and the controller not uploading, starting or live.
     */
    private fun uploadPending(context: Context, retryFailedOnly: Boolean) {
        val current = state.value
        if (current.items.isEmpty() || current.phase == Phase.UPLOADING || current.isBusy) return

        // URLs PhotoCastController resolves for these paths are merged in, and its entries win
        // when a path appears in both.
        val urlMap = current.uploadedUrls + PhotoCastController.resolveUrls(current.items.map { it.filePath })
        val prepared = current.copy(
            uploadedUrls = urlMap,
            uploadedCount = countReady(current.items, urlMap, current.uploadedCoverUrls)
        )
        state.value = prepared

        // Normal mode targets every item that is not ready. Retry mode targets only failed paths
        // that are still not ready.
        val targets = prepared.items.filterNot { item ->
            if (retryFailedOnly) {
                item.filePath !in prepared.failedPaths || isItemReady(item, prepared.uploadedUrls, prepared.uploadedCoverUrls)
            } else {
                isItemReady(item, prepared.uploadedUrls, prepared.uploadedCoverUrls)
            }
        }
        // With nothing left to upload, playback starts right away.
        if (targets.isEmpty()) {
            startMixedPlaylist()
            return
        }

        val totalItems = prepared.items
        val initialFailedPaths = emptySet<String>()
        state.value = prepared.copy(phase = Phase.UPLOADING, percent = 0, failedPaths = emptySet())
        lastUploadStartMs = System.currentTimeMillis()

        // Works on draft maps and publishes them once at the end, so a cancelled run leaves the
        // URL maps in state unchanged. Only percent is updated live.
        uploadJob = scope.launch {
            val draftUrls = prepared.uploadedUrls.toMutableMap()
            val draftCoverUrls = prepared.uploadedCoverUrls.toMutableMap()
            val failedPaths = LinkedHashSet(initialFailedPaths)
            var completed = 0
            var lastPercent = -1
            targets.forEachIndexed { index, item ->
                yield()
                try {
                    val path = item.filePath
                    // A non-empty known URL is reused instead of uploading. Progress spreads each
                    // target's 0-100 over its share: with 4 targets, 50 on the third (index 2)
                    // gives (200 + 50) / 4 = 62.
                    val url = draftUrls[path]?.takeIf { it.isNotEmpty() } ?: uploadCover(File(path)) { progress ->
                        val overall = (index * 100 + progress.coerceIn(0, 100)) / targets.size
                        if (overall != lastPercent) {
                            lastPercent = overall
                            state.value = state.value.copy(percent = overall)
                        }
                    }

                    // A null URL means the upload paused, which counts as a failure.
                    if (url != null) {
                        draftUrls[path] = url
                        completed++
                        if (item.isVideoItem && draftCoverUrls[path].isNullOrEmpty()) {
                            val coverUrl = uploadVideoCover(context, path)
                            if (!coverUrl.isNullOrEmpty()) {
                                draftCoverUrls[path] = coverUrl
                            } else {
                                failedPaths += path
                            }
                        } else if (!item.isVideoItem) {
                            draftCoverUrls[path] = ""
                        }
                    } else {
                        failedPaths += path
                    }
                } catch (error: Throwable) {
                    // Cancellation is rethrown so cancelUploads really ends the loop, instead of
                    // marking the item failed.
                    if (error is CancellationException) throw error
                    LePlayLog.w(TAG, "upload failed: " + item.filePath + ", " + error)
                    failedPaths += item.filePath
                }
            }

            val finalItems = totalItems
            val finalUrlMap = draftUrls.filterKeys { path -> finalItems.any { it.filePath == path } }
            val finalCoverUrlMap = draftCoverUrls.filterKeys { path -> finalItems.any { it.filePath == path } }
            val intervalSeconds = state.value.intervalSeconds
            val finalReadyCount = countReady(finalItems, finalUrlMap, finalCoverUrlMap)
            // A full success ends in IDLE with percent reset to 0. Any failure ends in PARTIAL,
            // keeps the last percent, and leaves failedPaths for retryFailedUploads.
            state.value = state.value.copy(
                uploadedUrls = finalUrlMap,
                uploadedCoverUrls = finalCoverUrlMap,
                failedPaths = failedPaths,
                uploadedCount = finalReadyCount,
                phase = if (failedPaths.isEmpty()) Phase.IDLE else Phase.PARTIAL,
                percent = if (failedPaths.isEmpty()) 0 else state.value.percent
            )
            if (failedPaths.isEmpty()) {
                CloudCarouselTrack.trackUploadSuccess(
                    durationMs = elapsedSince(lastUploadStartMs),
                    itemCount = finalItems.size,
                    intervalSecs = intervalSeconds
                )
            } else {
                // completed counts media URLs obtained, including reused ones and videos whose
                // cover failed.
                CloudCarouselTrack.trackUploadFail(
                    totalCount = totalItems.size,
                    successCount = completed,
                    durationMs = elapsedSince(lastUploadStartMs)
                )
            }
            // Empties the cover cache directory, which also removes any cover file left behind by
            // this run.
            deleteCoverFiles(context)
            uploadJob = null
        }
    }

    /**
     * The cover is rendered on the IO dispatcher and then uploaded. The temporary file is deleted
     * in finally even if the upload throws or is cancelled. The result is null when no cover could
     * be made or the upload paused.
     */
    private suspend fun uploadVideoCover(context: Context, videoPath: String): String? {
        val coverFile = withContext(Dispatchers.IO) { createCoverFile(context, videoPath) } ?: return null
        return try {
            uploadCover(coverFile) { _ -> }?.also {
                LePlayLog.i(TAG, "video cover uploaded ${File(videoPath).name}: $it")
            }
        } finally {
            withContext(Dispatchers.IO) { coverFile.delete() }
        }
    }

    /**
     * Blocks on Glide's future for frame 0, bounded to 720 by 720, so it must run off the main
     * thread as uploadVideoCover does. The file name is the path's hash as unsigned hex, so -1
     * becomes ffffffff and the same video always overwrites its own file. It returns null on a
     * compress failure or any exception, and the Glide target is cleared in every case.
     */
    private fun createCoverFile(context: Context, videoPath: String): File? {
        val target = Glide.with(context)
            .asBitmap()
            .load(File(videoPath))
            .apply(
                RequestOptions()
                    .frame(0L)
                    .override(720, 720)
                    .downsample(DownsampleStrategy.c)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .submit()
        return try {
            val bitmap = target.get()
            val coverDir = File(context.cacheDir, "cloud_carousel_covers").apply { mkdirs() }
            val coverFile = File(coverDir, videoPath.hashCode().toUInt().toString(16) + ".jpg")
            val success = FileOutputStream(coverFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
            }
            if (success) coverFile else null
        } catch (error: Exception) {
            LePlayLog.w(TAG, "create video cover failed ${File(videoPath).name}: ${error.message}")
            null
        } finally {
            Glide.with(context).clear(target)
        }
    }

    /**
     * Turns the callback uploader into a suspend call that serves media files and cover images
     * alike. Success resumes with the URL, pause resumes with null, and an error throws with the
     * message. The isActive checks stop a second or late callback from resuming again.
     */
    private suspend fun uploadCover(file: File, onProgress: (Int) -> Unit): String? =
        coroutineScope {
            suspendCancellableCoroutine<String?> { continuation ->
                UploadFileCoroutine(
                    object : com.hpplay.match.interfaces.ILelinkUpLoadListener {
                        override fun onUpLoadSuccess(fileName: String, url: String) {
                            if (continuation.isActive) {
                                continuation.resume(url)
                            }
                        }

                        override fun onUpLoadProgress(progress: Int, fileSize: Long) = onProgress(progress)

                        override fun onUpLoadError(error: Int, message: String) {
                            if (continuation.isActive) {
                                continuation.resumeWithException(Throwable(message))
                            }
                        }

                        override fun onUpLoadPause() {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                        }
                    },
                    file,
                    com.hpplay.common.jni.NetDataBuild.UP_LOAD_TYPE_PICTURE
                )
            }
        }

    /**
     * Only the first start or loading event of this session while STARTING moves to LIVE; later
     * events find another phase and return.
     */
    private fun confirmLive(castBean: CastBean?, event: String) {
        if (!isOwnDrama(castBean)) return
        if (state.value.phase != Phase.STARTING) return
        LePlayLog.i(TAG, "cloud carousel confirmed by $event, dramaId=${castBean?.dramaID}")
        startJob?.cancel()
        val current = state.value
        // -1 stays -1; otherwise the count drops by one with a floor of 0, so 3 becomes 2 and 0
        // stays 0.
        val remainingAfterSuccess = if (current.remainingTimes < 0) {
            -1
        } else {
            (current.remainingTimes - 1).coerceAtLeast(0)
        }
        CloudCarouselTrack.trackStartResult(
            isSuccess = true,
            durationMs = elapsedSince(startMs),
            itemCount = current.uploadedCount,
            intervalSecs = current.intervalSeconds,
            remainingTimes = remainingAfterSuccess
        )
        liveStartMs = System.currentTimeMillis()
        state.value = current.copy(phase = Phase.LIVE)
        PhotoCastController.preemptCast(false)
        if (!liveReported) {
            liveReported = true
            MemberRightController.getMInstance().mCastReportModel.reportAlbumCloudCarouselCount()
        }
    }

    /**
     * Tracks a failed start with time since startMs and the state as it was before the failure.
     */
    private fun reportStartResult(current: UiState, errorType: String) {
        CloudCarouselTrack.trackStartResult(
            isSuccess = false,
            durationMs = elapsedSince(startMs),
            itemCount = current.uploadedCount,
            intervalSecs = current.intervalSeconds,
            remainingTimes = if (current.remainingTimes < 0) -1 else current.remainingTimes,
            errorType = errorType
        )
    }

    /**
     * Resets liveStartMs after reporting, so a second report for the same run gets a duration of
     * 0.
     */
    private fun reportPlayback(
        isSuccess: Boolean,
        errorType: String?,
        errorCode: String?,
        exitType: String
    ) {
        CloudCarouselTrack.trackResult(
            isSuccess = isSuccess,
            errorType = errorType,
            errorCode = errorCode,
            exitType = exitType,
            playDurationMs = elapsedSince(liveStartMs)
        )
        liveStartMs = 0L
    }

    // Milliseconds since the given start time, or 0 when it was never set.
    private fun elapsedSince(startMs: Long): Long {
        return if (startMs > 0L) (System.currentTimeMillis() - startMs).coerceAtLeast(0L) else 0L
    }

    /**
     * Photos need only a media URL entry; videos also need a cover URL entry.
     */
    private fun isItemReady(item: PhotoCastController.CastItem, urls: Map<String, String>, coverUrls: Map<String, String>): Boolean {
        return urls.containsKey(item.filePath) && (!item.isVideoItem || coverUrls.containsKey(item.filePath))
    }

    private fun countReady(items: List<PhotoCastController.CastItem>, urls: Map<String, String>, coverUrls: Map<String, String>): Int {
        return items.count { isItemReady(it, urls, coverUrls) }
    }

    /**
     * The dash in the prefix keeps session abc from matching abcd-0.
     */
    private fun isOwnDrama(castBean: CastBean?): Boolean {
        val dramaId = castBean?.dramaID ?: return false
        return dramaId.startsWith("$sessionId-") && sessionId.isNotEmpty()
    }

    /**
     * Called on every end path so the cast id from getOrCreateCastId does not outlive the session.
     */
    private fun stopCoverWork() {
        AlbumCastSession.clearCastId()
    }

    /**
     * Tears down like stop but sends no report and no stopPlay; disconnect reports before calling
     * it.
     */
    private fun resetSession() {
        cancelUploads(reportClick = false)
        startJob?.cancel()
        state.value = UiState()
        if (listenerRegistered) {
            SDKManager.getInstance().removeListener(playerListener)
            listenerRegistered = false
        }
        stopCoverWork()
        liveStartMs = 0L
    }

    /**
     * Removes everything in the cover cache directory and does nothing when the directory is
     * missing.
     */
    private fun deleteCoverFiles(context: Context) {
        File(context.cacheDir, "cloud_carousel_covers").listFiles()?.forEach { file ->
            file.deleteRecursively()
        }
    }
}
