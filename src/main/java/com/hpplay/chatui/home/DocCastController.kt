package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.OnlineDocSource
import com.bytedance.sdk.commonsdk.biz.proguard.composables.WpsDocConfig
import com.fenvazo.DocImg
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.http.AppUrl
import android.provider.OpenableColumns
import org.json.JSONObject
import java.io.FileNotFoundException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Drives document casting: resolves the source document, checks the WPS config and the
 * size limits, then streams the converted pages while publishing progress through [state].
 */
object DocCastController {

    private const val TAG = "DocCastController"

    /** Current session; work started for an older token is dropped. */
    @Volatile internal var sessionToken: Int = 0
    @Volatile private var cancelled = false
    private var lastETag: String? = null
    private var lastSlide = 0

    internal val _state = MutableStateFlow(DocCastState())
    val state: StateFlow<DocCastState> = _state

    private var _playbackJob: Job? = null

    fun start(
        scope: CoroutineScope,
        context: Context,
        uri: Uri,
        deviceName: String,
        fileSize: Long,
        isDocFile: Boolean,
    ) {
        // The token is taken before launching, so a newer start() call supersedes this one even
        // while this coroutine is still suspended.
        val token = ++sessionToken
        sourceFile = null
        scope.launch {
            val (displayName, ext) = resolveUriInfoBridge(context, uri)
            LePlayLog.i(TAG, "start: name=$displayName ext=$ext cloud=${isCastSupportedBridge()} token=$token")
            // Another start() may have begun while the name and extension were resolved; an
            // outdated session must not write state.
            if (token != sessionToken) return@launch
            // Show progress right away while the WPS config is still loading.
            if (!WpsDocConfig.hasCredentials()) {
                _state.value = DocCastState(
                    phase = DocCastPhase.PREPARING,
                    fileName = displayName, fileExt = ext, deviceName = deviceName,
                    active = true, sourceUri = uri, fileSize = fileSize,
                )
            }
            // The token is checked again after this suspension, so a slow config load cannot
            // overwrite a newer session's state.
            val configReady = WpsDocConfig.awaitConfigReady()
            if (token != sessionToken) return@launch
            if (!configReady) {
                LePlayLog.w(TAG, "start: WPS config not ready -> CONFIG_MISSING")
                _state.value = DocCastState(
                    phase = DocCastPhase.CONFIG_MISSING,
                    fileName = displayName, fileExt = ext, deviceName = deviceName,
                    sourceUri = uri, fileSize = fileSize,
                )
                return@launch
            }
            if (!WpsDocConfig.isFormatEnabled(ext)) {
                _state.value = DocCastState(
                    phase = DocCastPhase.UNSUPPORTED,
                    fileName = displayName, fileExt = ext, deviceName = deviceName,
                )
                return@launch
            }
            val maxBytes = WpsDocConfig.getMaxBytes(ext)
            if (maxBytes != null) {
                val sizeBytes = resolveUriSizeBridge(context, uri)
                // A null limit means this format has no size cap; otherwise the size is checked
                // before any casting work starts.
                if (sizeBytes > maxBytes) {
                    LePlayLog.i(
                        TAG,
                        "start: $ext too large size=$sizeBytes (>$maxBytes) -> toast, no cast",
                    )
                    WpsDocConfig.getTooLargeMessage(ext)?.let { ToastUtils.toastMessage(it) }
                    // The state resets to the default DocCastState rather than an error phase, and
                    // a toast appears only when a message is configured for the extension.
                    _state.value = DocCastState()
                    return@launch
                }
            }

            // Cleared only after all checks pass, right before the new session publishes
            // PREPARING.
            cancelled = false
            _state.value = DocCastState(
                phase = DocCastPhase.PREPARING,
                fileName = displayName, fileExt = ext, deviceName = deviceName,
                active = true, sourceUri = uri, fileSize = fileSize,
            )

            // Converts the picked document and streams its pages to the receiver.
            _playbackJob = launch {
                castLocalDocument(context, uri, ext, isDocFile, token)
            }
        }
    }

    /**
     * Casts an online document: resolves a download url (by etag when present), downloads
     * it into the cache and streams the converted pages.
     */
    fun startFromOnline(
        scope: CoroutineScope,
        token: Int,
        fileName: String,
        fileExt: String,
        deviceName: String,
        fileSize: Long,
        etag: String?,
        onlineUrl: String?,
    ) {
        scope.launch {
            val ctx = appContext ?: return@launch
            val configReady = WpsDocConfig.awaitConfigReady()
            // This path does not advance sessionToken; it runs only if the caller's token is still
            // the current session.
            if (token != sessionToken) return@launch
            if (!configReady) {
                LePlayLog.w(TAG, "startFromOnline: WPS config not ready -> CONFIG_MISSING")
                _state.value = DocCastState(
                    phase = DocCastPhase.CONFIG_MISSING,
                    fileName = fileName, fileExt = fileExt, deviceName = deviceName,
                    fileSize = fileSize,
                )
                return@launch
            }
            if (!WpsDocConfig.isFormatEnabled(fileExt)) {
                LePlayLog.i(TAG, "startFromOnline: unsupported ext=$fileExt ($fileName) -> UNSUPPORTED")
                _state.value = DocCastState(
                    phase = DocCastPhase.UNSUPPORTED,
                    fileName = fileName, fileExt = fileExt, deviceName = deviceName,
                )
                return@launch
            }
            // When this returns true, the launch ends without touching state.
            if (checkDocRightsBridge()) return@launch

            val file = withContext(Dispatchers.IO) {
                // A non-empty etag takes precedence over onlineUrl.
                val url = if (etag.isNullOrEmpty()) onlineUrl else fetchDocUrlByEtagBridge(etag)
                if (url.isNullOrEmpty()) {
                    LePlayLog.w(TAG, "startFromOnline: no downloadable url (etag=${etag?.take(16)})")
                    return@withContext null
                }
                // The cache key is the etag, or the url when the etag is null or empty.
                downloadToCacheBridge(ctx, url, fileName, cacheKey = etag.orEmpty().ifEmpty { url })
            }
            if (token != sessionToken) return@launch
            if (file == null) {
                // The session is marked failed with this document's name, extension and device.
                _state.value = DocCastState(
                    phase = DocCastPhase.ERROR,
                    fileName = fileName, fileExt = fileExt, deviceName = deviceName,
                    active = false,
                    errorMessage = "文件下载失败",
                )
                return@launch
            }

            val maxBytes = WpsDocConfig.getMaxBytes(fileExt)
            // Online files are size-checked only after download, using the cached file's length.
            if (maxBytes != null && file.length() > maxBytes) {
                LePlayLog.i(
                    TAG,
                    "startFromOnline: $fileExt too large size=${file.length()} (>$maxBytes) -> toast, no cast",
                )
                WpsDocConfig.getTooLargeMessage(fileExt)?.let { ToastUtils.toastMessage(it) }
                _state.value = DocCastState()
                return@launch
            }

            startStreamingConvert(file, isDocFileLdj = true, token = token)
        }
    }

    /**
     * Streams the conversion of [file]; callbacks are ignored once [token] no longer
     * matches [sessionToken].
     */
    internal suspend fun startStreamingConvert(
        file: File, isDocFileLdj: Boolean, token: Int,
    ) {
        // Without an app context (no start yet), this returns without changing state.
        DocImg.init(appContext ?: return)
        cancelled = false
        lastETag = null
        lastSlide = 0

        // The slide counters and page paths are cleared so the new document's progress starts at
        // zero; for doc files the extension is taken from the parent folder's name.
        _state.value = _state.value.copy(
            active = true,
            phase = DocCastPhase.PREPARING,
            isDoc = isDocFileLdj,
            fileName = file.name,
            fileExt = if (isDocFileLdj) file.parentFile?.name.orEmpty() else "",
            errorMessage = "", pageFiles = emptyList(),
            currentIndex = 0, totalPages = 0,
        )

        sourceFile = file
        // DocImg converts PDFs; another format fails at once, through onConvertError.
        runCatching {
            DocImg.convertStreaming(
                input = file,
                onPageReady = { page: DocImg.PageInfo, pageIndex: Int, pageCount: Int ->
                    if (token == sessionToken) {
                        // Only pages whose image file actually exists are forwarded.
                        page.file?.takeIf { it.exists() }?.let { onSlideRendered(it, pageIndex, pageCount) }
                    }
                },
                onError = { if (token == sessionToken) onConvertError(it) },
            )
        }.onFailure { onConvertError(it as? Exception ?: RuntimeException(it)) }
    }

    /** The application context, taken by the home's entry points. */
    @Volatile var appContext: Context? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The home's local document (file_cast): starts a session for it on the connected TV. */
    fun startLocalDocument(context: Context, uri: Uri, deviceName: String) {
        appContext = context.applicationContext
        onlineSource = null
        start(scope, context, uri, deviceName, resolveUriSizeBridge(context, uri), isDocFile = false)
    }

    /** The home's online document (file_cast): a new session that downloads it, then casts it. */
    fun startFromOnline(context: Context, etag: String?, url: String?, fileName: String, deviceName: String, fileId: String?) {
        appContext = context.applicationContext
        onlineSource = OnlineDocSource(etag, url, fileName, fileId)
        sourceFile = null
        LePlayLog.i(TAG, "startFromOnline: id=$fileId")
        startFromOnline(scope, ++sessionToken, fileName, fileName.substringAfterLast('.', "").lowercase(), deviceName, 0L, etag, url)
    }

    /** Copies the picked document into the cache (ExportSourceLambda) and converts it there. */
    private suspend fun castLocalDocument(context: Context, uri: Uri, ext: String, isDocFile: Boolean, token: Int) {
        val file = withContext(Dispatchers.IO) { ExportSourceLambda(context, _state.value, uri).invoke() }
        if (token != sessionToken) return
        if (file == null) {
            _state.value = _state.value.copy(phase = DocCastPhase.ERROR, active = false, errorMessage = "读取文件失败")
            return
        }
        LePlayLog.i(TAG, "castLocalDocument: $ext -> ${file.path}")
        startStreamingConvert(file, isDocFile, token)
    }

    /** A page is ready: it joins the pages; the page on show goes to the TV and the session is casting. */
    private fun onSlideRendered(file: File, pageIndex: Int, pageCount: Int) {
        val s = _state.value
        val pages = s.pageFiles.toMutableList().apply { while (size < pageIndex) add(null); set(pageIndex - 1, file) }
        _state.value = s.copy(phase = DocCastPhase.PLAYING, pageFiles = pages, totalPages = pageCount, convertedPages = pageIndex,
            retryingPages = s.retryingPages - (pageIndex - 1))
        if (pageIndex - 1 == s.currentIndex) SDKManager.getInstance().startPushImage(file.absolutePath, true)
    }

    /** Shows page [index] (from 0) on the TV; a page not converted yet goes out once it is ready. */
    fun seekTo(index: Int) {
        val s = _state.value
        if (!s.active || index < 0 || index >= maxOf(s.totalPages, s.pageFiles.size) || index == s.currentIndex) return
        _state.value = s.copy(currentIndex = index)
        s.pageFiles.getOrNull(index)?.let { SDKManager.getInstance().startPushImage(it.absolutePath, true) }
    }

    /** Ends the session (a cancelled preparation or a stop): its work is dropped, the TV stops and the state resets. */
    fun resetAndStop() {
        sessionToken++
        cancelled = true
        _playbackJob?.cancel()
        if (_state.value.phase == DocCastPhase.PLAYING) SDKManager.getInstance().stopPlay()
        _state.value = DocCastState()
    }

    /** The file that the session converts (the cached copy of the picked or downloaded document). */
    @Volatile private var sourceFile: File? = null

    /** The online document of the session (its etag, link, name and id); null for a local one. */
    @Volatile private var onlineSource: OnlineDocSource? = null

    /** The session's document as a file: the copy being converted, else a new copy of the picked document. */
    suspend fun loadSourceFile(context: Context): File = sourceFile
        ?: withContext(Dispatchers.IO) { _state.value.sourceUri?.let { ExportSourceLambda(context, _state.value, it).invoke() } }
        ?: throw FileNotFoundException(_state.value.fileName)

    /** Where the session's document came from: the online file, or for a local one its name alone. */
    internal fun currentOnlineSource(): OnlineDocSource = onlineSource ?: OnlineDocSource(null, null, _state.value.fileName, null)

    /** The conversion failed: the session's file is converted again from its first page. */
    fun retryFailedBatches() {
        val file = sourceFile ?: return
        val token = ++sessionToken
        scope.launch { startStreamingConvert(file, _state.value.isDoc, token) }
    }

    /** Page [page] (from 0) is missing: it is marked as retrying until the conversion, run again, brings it. */
    fun retryPage(page: Int) {
        val s = _state.value
        if (page in s.retryingPages) return
        _state.value = s.copy(retryingPages = s.retryingPages + page)
        retryFailedBatches()
    }

    /** The WPS config was missing: the same local document is tried again, which loads the config again. */
    fun retryConfig(context: Context) {
        val s = _state.value
        start(scope, context, s.sourceUri ?: return, s.deviceName, s.fileSize, s.isDoc)
    }

    private fun onConvertError(e: Exception) {
        LePlayLog.w(TAG, "convert failed: ${e.message}")
        if (!cancelled) _state.value = _state.value.copy(phase = DocCastPhase.ERROR, active = false, errorMessage = "文档转换失败")
    }

    private fun resolveUriInfoBridge(context: Context, uri: Uri): Pair<String, String> {
        val name = if (uri.scheme == "file") File(uri.path!!).name else context.contentResolver
            .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        return name.orEmpty() to name.orEmpty().substringAfterLast('.', "").lowercase()
    }

    private fun resolveUriSizeBridge(context: Context, uri: Uri): Long = if (uri.scheme == "file") File(uri.path!!).length()
        else context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L

    /** Whether the TV is reached through the cloud (a cloud mirror), not the LAN. */
    private fun isCastSupportedBridge(): Boolean = SDKManager.getInstance().isCloudMirror

    /** Online documents are the account's files: without a login the login page opens and nothing is cast. */
    private fun checkDocRightsBridge(): Boolean {
        if (LegacyAuth.loginStateView.value) return false
        appContext?.let { LegacyAuth.openLoginWithSource(it, "doc_cast") }
        return true
    }

    /** The server's temporary download address of the file with this etag. */
    private fun fetchDocUrlByEtagBridge(etag: String): String? = runCatching {
        JSONObject(URL(AppUrl.URL_ETAG_URL + "eTags=" + etag).readText()).optJSONArray("data")?.optString(0)
    }.getOrNull()

    /** Downloads [url] into the cache, under a folder named by the file's extension; null when it fails. */
    private fun downloadToCacheBridge(context: Context, url: String, fileName: String, cacheKey: String): File? = runCatching {
        val dir = File(context.cacheDir, "doc_cast/${cacheKey.hashCode()}/" + fileName.substringAfterLast('.', "doc").lowercase()).apply { mkdirs() }
        File(dir, fileName).apply { URL(url).openStream().use { input -> outputStream().use { input.copyTo(it) } } }
    }.getOrNull()
}
