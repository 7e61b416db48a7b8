package com.hpplay.chatui.home

import android.content.Context
import android.webkit.URLUtil
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastConnection
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.PhotoCompressor
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.PushRightsSession
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.member.PushRightsDecision
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.PushAutoPlayManager
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.common.manager.SDKManager
import com.hpplay.member.dialog.guard.PhotoGuard
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.DramaInfoBean
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 图片/视频投相控制器：持有 CastState，驱动 SDKManager 下发与电视端回调。
 */
object PhotoCastController {

    private const val TAG = "PhotoCastController"

    /** Where a cast's items come from; [label] names the source in the home's status and hints. */
    enum class CastSource(val label: String) {
        ALBUM("相册"),
        WALLPAPER("壁纸"),
        NETDISK_IMAGE("网盘"),
        NETDISK_VIDEO("网盘视频");

        fun isNetDisk(): Boolean = this == NETDISK_IMAGE || this == NETDISK_VIDEO
    }

    /** One picture or video of a cast: a local path, or a net-disk link with its cover and title. */
    data class CastItem(
        val filePath: String,
        val source: CastSource,
        val coverUrl: String? = null,
        val name: String = "",
        val id: String? = null,
    ) {
        /** Net-disk videos are videos by their source; other items by their path. */
        @get:JvmName("getIsVideoItem")
        val isVideoItem: Boolean
            get() = source == CastSource.NETDISK_VIDEO ||
                (source != CastSource.NETDISK_IMAGE && ModuleFunHelper.isVideoPath(filePath))

        fun isVideoItem(): Boolean = isVideoItem
    }

    enum class UploadStatus { UPLOADING, DONE, FAILED }

    /** An item's cloud upload: its status and, while uploading, its percent (0–100). */
    data class UploadProgress(val uploadStatus: UploadStatus, val percent: Int? = null)

    /** The photo cast session as the home's cards show it. */
    data class CastState(
        val source: CastSource = CastSource.ALBUM,
        val items: List<CastItem> = emptyList(),
        val index: Int = 0,
        val deviceName: String = "",
        val isCasting: Boolean = false,
        val isCompleted: Boolean = false,
        val isEnded: Boolean = false,
        val slideshowInterval: Int = 0,
        val isZoomGuideCardShown: Boolean = false,
        val uploads: Map<String, UploadProgress> = emptyMap(),
    ) {
        val itemCount: Int get() = items.size

        val currentPath: String? get() = items.getOrNull(index)?.filePath

        /** A session is active from its start until it ends. */
        @get:JvmName("getIsActiveState")
        val isActiveState: Boolean get() = isCasting && !isEnded

        fun isActiveState(): Boolean = isActiveState

        val isNetDiskVideo: Boolean get() = source == CastSource.NETDISK_VIDEO

        val isNetworkImageSource: Boolean get() = source == CastSource.NETDISK_IMAGE

        fun isVideoItem(path: String): Boolean = items.firstOrNull { it.filePath == path }?.isVideoItem ?: false
    }

    internal val mutableState = MutableStateFlow(CastState())

    val state: StateFlow<CastState> = mutableState.asStateFlow()

    /** Cloud URLs of uploaded items, by local path. */
    internal val resolvedUrls = ConcurrentHashMap<String, String>()

    /** Running uploads, by local path. */
    internal val uploadJobs = ConcurrentHashMap<String, Job>()

    fun createCastItem(
        source: CastSource,
        path: String,
        coverUrl: String? = null,
        name: String? = null,
        id: String? = null,
    ): CastItem = CastItem(path, source, coverUrl, name.orEmpty(), id)

    fun putUploadInfo(path: String, progress: UploadProgress) {
        mutableState.update { it.copy(uploads = it.uploads + (path to progress)) }
    }

    /** The cloud URLs already known for [paths]; paths not uploaded yet are left out. */
    fun resolveUrls(paths: List<String>): Map<String, String> =
        paths.mapNotNull { path -> resolvedUrls[path]?.let { path to it } }.toMap()

    fun markZoomGuideCardShown() {
        mutableState.update { it.copy(isZoomGuideCardShown = true) }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var appContext: Context? = null

    /** When the running session started; a session changed during a suspension has another time. */
    @Volatile
    private var castStartTime = 0L

    /** Whether pushes go out compressed, as the push rights decided. */
    private var isTranscodeEnabled = false

    /** Compressed copies of the session's photos, by source path. */
    private val degradedPathCache = ConcurrentHashMap<String, String>()

    /** Net-disk links are played with the User-Agent the disk serves them to. */
    private val httpHeaders: Map<String, Any> = mapOf("User-Agent" to "xpanvideo;netdisk;iPhone13;ios-iphone;15.1;ts")

    /** The push rights of the running session: original, compressed or stopped, and the trial countdown. */
    private val cardController = PushRightsSession(scope, ActiveStateFlow(state), PhotoGuard(), ::stopCastAction, ::compressAndRestartAction)

    private var pushJob: Job? = null
    private var refreshJob: Job? = null

    init {
        CastCoordinator.register(CastCoordinator.CastKind.PHOTO, PhotoCastStateCheck, PhotoCastStopAction)
    }

    /** Starts casting [items] to the connected TV from [index]: the push rights decide, then the current item is pushed. */
    fun startCast(context: Context, items: List<CastItem>, deviceName: String, source: CastSource, index: Int = 0) {
        if (items.isEmpty()) return
        appContext = context.applicationContext
        castStartTime = System.currentTimeMillis()
        degradedPathCache.clear()
        val interval = mutableState.value.slideshowInterval
        mutableState.value = CastState(
            source = source, items = items, index = index.coerceIn(items.indices), deviceName = deviceName,
            isCasting = true, slideshowInterval = interval,
        )
        LePlayLog.i(TAG, "startCast ${source.name} count=${items.size} device=$deviceName")
        val isCloudUrl = items.all { URLUtil.isNetworkUrl(it.filePath) }
        scope.launch { startCastTask(isCloudUrl, items, interval) }
    }

    /** Stops the TV's playback and ends the session. */
    fun stopCast() {
        if (!mutableState.value.isActiveState) return
        runCatching { SDKManager.getInstance().stopPlay() }
        endSession()
    }

    /** Stops and forgets the session. */
    fun resetPhotoCast() {
        stopCast()
        mutableState.value = CastState(slideshowInterval = mutableState.value.slideshowInterval)
    }

    private fun endSession() {
        castStartTime = 0L
        pushJob?.cancel()
        refreshJob?.cancel()
        uploadJobs.values.forEach { it.cancel() }
        uploadJobs.clear()
        PushAutoPlayManager.stopAutoPlay()
        SDKManager.getInstance().setReconnectCountExceededListener(null)
        mutableState.update { it.copy(isCasting = false, isEnded = true) }
    }

    /** The TV stopped on its own (an error, its stop, too many reconnects): the session ends. */
    private fun notifyTvStopped(reason: String) {
        if (!mutableState.value.isActiveState) return
        LePlayLog.i(TAG, "TV stopped: $reason")
        endSession()
    }

    private fun setTranscodeEnabled(enabled: Boolean) {
        isTranscodeEnabled = enabled
    }

    /** The trial ran out and the rights say compress: the current item is pushed again, compressed. */
    private fun handleTrialExpired() {
        degradedPathCache.clear()
        refreshCurrent()
    }

    /** Pushes the current item: on LAN the file itself, in cloud mode its uploaded URL (uploading it first). */
    private fun refreshCurrent() {
        val status = mutableState.value
        val item = status.items.getOrNull(status.index) ?: return
        pushJob?.cancel()
        pushJob = scope.launch {
            if (!checkCloudMode() || URLUtil.isNetworkUrl(item.filePath)) {
                lanPushTask(item.filePath, item.isVideoItem, status, isTranscodeEnabled)
            } else {
                val url = resolvedUrls[item.filePath]
                if (url != null) castCloudUrl(url, item.isVideoItem, status.index, status.items) else prefetchItems(listOf(item))
            }
        }
    }

    /** Casts an uploaded item's URL (cloud mode). */
    internal fun castCloudUrl(url: String, isVideo: Boolean, index: Int, items: List<CastItem>) {
        LePlayLog.i(TAG, "cloud cast [${index + 1}/${items.size}] video=$isVideo")
        if (isVideo) {
            SDKManager.getInstance().startCastVideo(url, 0, getLoopModeOf(mutableState.value))
        } else {
            SDKManager.getInstance().startCastImage(url)
        }
    }

    /** While the session runs, each login change re-decides the push rights. */
    private fun startRefreshTimerTask() {
        refreshJob?.cancel()
        refreshJob = scope.launch { LegacyAuth.loginEvents.collect { authRefreshAction() } }
    }

    private fun checkCloudMode(): Boolean = CastConnection.isCloudConnected()

    /** Uploads the items that have no cloud URL yet and no upload running. */
    private fun prefetchItems(list: List<CastItem>) {
        list.map { it.filePath }.filter { !resolvedUrls.containsKey(it) && !uploadJobs.containsKey(it) && !URLUtil.isNetworkUrl(it) }
            .forEach { path ->
                putUploadInfo(path, UploadProgress(UploadStatus.UPLOADING, 0))
                uploadJobs[path] = scope.launch { uploadPathTask(path) }
            }
    }

    /** The path to push: a compressed copy of a photo while compressing, else the item itself. */
    internal suspend fun resolveDegradedPath(item: String, isVideo: Boolean): String {
        val context = appContext
        if (isVideo || !isTranscodeEnabled || context == null || URLUtil.isNetworkUrl(item)) return item
        return degradedPathCache[item] ?: withContext(Dispatchers.IO) { degradedPathResolver(context, item) }
            .also { degradedPathCache[item] = it }
    }

    /** Net-disk videos go as one playlist where the TV takes playlists. */
    private fun supportsPlaylistCast(status: CastState): Boolean =
        status.isNetDiskVideo && status.itemCount > 1 && SDKManager.getInstance().isSupportPlaylist

    private fun pushPlaylistOf(status: CastState) {
        val list = status.items.mapIndexed { i, item ->
            DramaInfoBean().apply {
                dramaId = item.id ?: "${castStartTime}-$i"
                name = item.name
                thumbnail = item.coverUrl
                urls = arrayOf(DramaInfoBean.UrlBean().apply { id = dramaId; url = item.filePath; category = "high" })
            }
        }.toTypedArray()
        SDKManager.getInstance().startPushVideoList(list, list[status.index].dramaId, 0, 0, 0, httpHeaders)
    }

    /** A video loops on the TV unless the slideshow moves on after it. */
    private fun getLoopModeOf(state: CastState): Int = if (state.slideshowInterval > 0) 0 else 1

    fun isCastingOrCompleted(): Boolean = state.value.let { it.isCasting || it.isCompleted }

    /** The TV's volume, as the card's volume buttons change it. */
    fun volumeUp() = SDKManager.getInstance().addVolume()

    fun volumeDown() = SDKManager.getInstance().subVolume()

    /** Pauses the TV's playback, or resumes it when paused. */
    fun togglePlayPause() {
        val sdk = SDKManager.getInstance()
        if (sdk.isCastPushPaused) sdk.resumePlay() else sdk.pausePlay()
    }

    /** Moves the TV's video by [seconds] from the position it last reported, within the video. */
    fun seekRelative(seconds: Int) {
        val info = SDKManager.getInstance().tvPlayInfo
        seekToSecond(info.position + seconds, info.duration)
    }

    /** Moves the TV's video to [fraction] (0–1) of its length. */
    fun seekToFraction(fraction: Float) {
        val duration = SDKManager.getInstance().tvPlayInfo.duration
        seekToSecond((duration * fraction).toLong(), duration)
    }

    private fun seekToSecond(position: Long, duration: Long) {
        if (!mutableState.value.isActiveState) return
        LelinkSourceSDK.getInstance().seekTo((if (duration > 0) position.coerceIn(0, duration) else position.coerceAtLeast(0)).toInt())
    }

    fun setPlaybackSpeed(speed: Float) = SDKManager.getInstance().setRate(speed)

    /** Shows item [index] on the TV; the slideshow goes on from it. */
    fun jumpToIndex(index: Int) {
        val status = mutableState.value
        if (!status.isActiveState || index !in status.items.indices || index == status.index) return
        mutableState.update { it.copy(index = index) }
        PushAutoPlayManager.setCurrPlayIndex(index)
        refreshCurrent()
    }

    /** The slideshow's interval in seconds (0: off); a running session's auto-play follows it. */
    fun setSlideshowInterval(seconds: Int) {
        mutableState.update { it.copy(slideshowInterval = seconds.coerceAtLeast(0)) }
        if (!mutableState.value.isActiveState) return
        if (seconds > 0) PushAutoPlayManager.startAutoPlay() else PushAutoPlayManager.stopAutoPlay()
    }

    /**
     * 授权刷新后重新决策推送权益：结束投相、重推或保持不变。
     */
    private suspend fun authRefreshAction() {
        // Snapshot the session start time and push settings before the suspending call, so changes
        // made while waiting can be detected afterwards.
        val startAt = castStartTime
        val compressionBefore = cardController.compression
        val transcodeBefore = isTranscodeEnabled

        // 重新获取推送权益决策
        val decision = cardController.awaitPushDecision()

        // 等待权益结果期间投相会话已变更，则放弃
        val isTerminated = startAt != castStartTime

        // 不是投相中对状态下，忽略
        val isIdleState = !mutableState.value.isActiveState

        // 此时已经是结束状态，忽略
        val isEnded = mutableState.value.isEnded

        if (isTerminated || isIdleState || isEnded) {
            return
        }

        if (decision == PushRightsDecision.STOP) {
            LePlayLog.i(TAG, "权益刷新后变为 STOP → 结束投相册")
            stopCast()
            return
        }

        val requiredTranscode = decision == PushRightsDecision.COMPRESS
        // A level change matters only while still compressing; below, && binds before ||, so a
        // level change with transcoding off does not re-push.
        val compressionChanged = compressionBefore != cardController.compression

        // 压缩开关变化，或仍压缩但档位变化时需要重推
        val changed = transcodeBefore != requiredTranscode || requiredTranscode && compressionChanged
        setTranscodeEnabled(requiredTranscode)
        if (changed) {
            degradedPathCache.clear()
            LePlayLog.i(
                TAG,
                "推送策略变化 compressed=$transcodeBefore->$requiredTranscode, compression=$compressionBefore->${cardController.compression} → 重推")
            refreshCurrent()
        } else {
            LePlayLog.i(TAG, "推送策略未变化 compressed=$requiredTranscode, compression=${cardController.compression} → 不重推")
        }
        // Runs whether or not a re-push happened.
        cardController.onPushStarted()
    }

    /**
     * 播放器出错/停止回调：通知电视停止
     */
    fun playerErrorReport(errorCode: Int, extra: Int) =
        notifyTvStopped("onError($errorCode/$extra)")

    fun playerStopReport() = notifyTvStopped("onStop")

    // 局域网推送当前项
    private suspend fun lanPushTask(
        item: String,
        isVideo: Boolean,
        status: CastState,
        isTranscode: Boolean
    ) {
        val targetPath = resolveDegradedPath(item, isVideo)
        // The path is resolved first, so if the user moved to another item meanwhile, nothing
        // stale is pushed.
        if (mutableState.value.currentPath != item) {
            return
        }
        val usePlaylist = isVideo && supportsPlaylistCast(status)

        // A failed push is only logged; the summary log below still runs.
        kotlin.runCatching {
            if (usePlaylist) {
                pushPlaylistOf(status)
            } else if (isVideo) {
                val playState = mutableState.value
                // The SDK's flag says whether the path is a file of the phone (a link is played as a URL).
                SDKManager.getInstance().startPushVideo(
                    targetPath,
                    !URLUtil.isNetworkUrl(targetPath),
                    getLoopModeOf(playState),
                    if (status.isNetDiskVideo) httpHeaders else null
                )
            } else {
                SDKManager.getInstance().startPushImage(targetPath, !URLUtil.isNetworkUrl(targetPath))
            }
        }.onFailure {
            LePlayLog.w(TAG, "LAN push failed: $it")
        }


        LePlayLog.i(
            TAG,
            "LAN push [${status.index + 1}/${status.itemCount}] video=$isVideo " +
                    "playlist=$usePlaylist degraded=${targetPath != item} url=$isTranscode $targetPath")
    }

    private fun stopCastAction() = stopCast()

    private fun compressAndRestartAction() {
        setTranscodeEnabled(true)
        handleTrialExpired()
    }

    private fun degradedPathResolver(context: Context, item: String): String {
        return PhotoCompressor.compress(context, item, cardController.compression) ?: item
    }

    /**
     * 开始投相：确定是否压缩，注册重连回调并推送当前项
     */
    private suspend fun startCastTask(isCloudUrl: Boolean, list: List<CastItem>, autoTime: Int) {
        // Cloud links return early, skipping the reconnect listener, refresh timer, onPushStarted
        // and auto-play.
        if (isCloudUrl) {
            // 网络链接资源
            setTranscodeEnabled(false)
            refreshCurrent()
            return
        } else {
            // 网络图片或网盘视频不压缩
            if (mutableState.value.isNetworkImageSource || mutableState.value.isNetDiskVideo) {
                setTranscodeEnabled(false)
            } else {
                val startAt = castStartTime
                val r = cardController.awaitPushDecision()
                // 等待权益结果期间会话已结束或变更，则放弃
                if (startAt != castStartTime || !mutableState.value.isActiveState) return
                // 其余情况按推送权益决定是否压缩
                when (r) {
                    // STOP returns before the reconnect listener and timer are set up.
                    PushRightsDecision.STOP -> {
                        LePlayLog.i(TAG, "推送权益 degradeType=1 → 结束投相册")
                        stopCast()
                        return
                    }
                    else -> setTranscodeEnabled(r == PushRightsDecision.COMPRESS)
                }
            }
        }

        SDKManager.getInstance().setReconnectCountExceededListener { count ->
            reportReconnectLimit(count)
        }

        startRefreshTimerTask()
        if (checkCloudMode()) {
            prefetchItems(list)
        }

        refreshCurrent()

        // 通知权益模块已开始推送
        cardController.onPushStarted()

        // Auto-play runs only for a positive interval, starting from the current index.
        if (autoTime > 0) {
            PushAutoPlayManager.setCurrPlayIndex(mutableState.value.index)
            PushAutoPlayManager.startAutoPlay()
        }
    }

    private fun reportReconnectLimit(count: Int) {
        LePlayLog.w(TAG, "reconnect count exceeded: $count → stop photo cast")
        notifyTvStopped("reconnect_limit($count)")
    }

}
