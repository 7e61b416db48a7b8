/*
 * Turns a local file, a remote file or an unfinished earlier job into page images and reports
 * progress as Result2 values posted to the main thread. Each entry point wraps its callback and
 * switches to the application context. A cache hit from DocCacheManager is answered at once;
 * otherwise a WpsRun is stored in currentRun and handed to WpsConvertHelper as its
 * ConvertListener. The run collects image URLs batch by batch and feeds them to a
 * PageDownloadQueue when it has an output directory. It publishes Ready snapshots along the way
 * and writes the cache only after a complete, certain, fully downloaded conversion.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.ConvertSource
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.DocCacheManager
import com.bytedance.sdk.commonsdk.biz.proguard.wps.ConvertImage
import com.bytedance.sdk.commonsdk.biz.proguard.wps.ConvertListener
import com.bytedance.sdk.commonsdk.biz.proguard.wps.PageBatch
import com.bytedance.sdk.commonsdk.biz.proguard.wps.PageDownloadQueue
import com.bytedance.sdk.commonsdk.biz.proguard.wps.PageLoadResult
import com.bytedance.sdk.commonsdk.biz.proguard.wps.PdfToImageHelper
import com.bytedance.sdk.commonsdk.biz.proguard.wps.WpsConvertHelper
import com.bytedance.sdk.commonsdk.biz.proguard.wps.WpsImageDownloader
import com.hpplay.sdk.source.log.SourceLog
import java.io.File

/**
 * 文档转图片编排器。串联 DocCacheManager / WpsConvertHelper / WpsImageDownloader。
 *
 * 所有回调保证在主线程调用。
 *
 * 使用方式：
 * ```
 * DocConvertOrchestrator.convertLocalFile(context, path, name) { result ->
 *     when (result) {
 *         is Result2.Ready -> showImages(result.paths)
 *         is Result2.Error -> showError(result.msg)
 *     }
 * }
 * val running = DocConvertOrchestrator.isRunning   // 查询是否仍有转换或重试在进行
 * DocConvertOrchestrator.cancelOngoing()            // 取消所有进行中的编排任务
 * ```
 */
object DocConvertOrchestrator {

    private const val TAG = "DocConvertOrchestrator"

    /** 主线程 Handler */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getMainHandler(): Handler = mainHandler

    /** 编排一次 WPS 转换的选项参数 */
    data class Options(
        /** WPS 是否只返回远程 URL（不下载到本地磁盘） */
        val preferRemoteUrls: Boolean = false,
        /** 每批转图页数 */
        val batchSize: Int = 0,
        /** 已知总页数，0 表示未知 */
        val knownTotal: Int = 0,
    )

    /** 编排结果 */
    sealed class Result2 {
        /**
         * 已就绪（有本地缓存或已开始转换）。
         *
         * WPS 语义说明：
         *  - [convertedPages] 是后端**已成功转出图片 URL** 的总页数（WPS 转换引擎层，不依赖下载）。
         *  - [failedFromPage] > 0 表示从第 [failedFromPage] 页起转换或下载失败，可续传至 [total]。
         *  - [total] 是期望的总页数（或最大已知），仅用作续传目标。
         *
         * PDF 缓存语义（本地）：
         *  - [total] == [paths].size，无失败。
         */
        data class Ready(
            /** 就绪的图片路径列表；[isRemote] 为 true 时为远程 URL */
            val paths: List<String>,
            /** 是否为远程 URL（true 时 paths 是远程地址而非本地文件） */
            val isRemote: Boolean = false,
            /** WPS 转换是否已结束 */
            val done: Boolean = true,
            /**
             * 总页数：总页数已确认时取其与 convertedPages 的较大值，否则等同 convertedPages。
             * 严禁用 paths.size 代替此字段判断转换是否完成。
             */
            val total: Int = 0,
            /** WPS 后端已返回的图片 URL 列表（续传用） */
            val wpsUrls: List<String>? = null,
            /** WPS 图片输出目录（续传用） */
            val wpsOutDir: String? = null,
            /** 文档总页数是否已确认；false 时 total 不可展示为权威值 */
            val totalKnown: Boolean = true,
            /** WPS 后端已成功转图的页数（默认为 paths.size） */
            val convertedPages: Int = paths.size,
            /** 转换或下载失败的起始页码（从 1 开始）；0 表示无失败 */
            val failedFromPage: Int = 0,
            /** 图片下载(fetch)是否有失败（区别于 WPS 转换失败），避免用 paths.size 误判下载完整性 */
            val downloadFailed: Boolean = false,
            /** WPS 后端文件 URL（续传用）；未知时为 null */
            val wpsFileUrl: String? = null,
            /** 转换是否已全部成功完成；false 表示仍有待转换页 */
            val convertComplete: Boolean = true,
            /** 缓存来源键；totalUncertain 时为 null */
            val wpsSource: ConvertSource? = null,
        ) : Result2()

        /** 错误，含用户可读信息 */
        data class Error(val msg: String) : Result2()
    }

    /** 续传一次未完成的 WPS 任务所需的信息 */
    data class WpsResumeInfo(
        val fileUrl: String,
        val fileName: String,
        val urls: List<String>,
        val outDir: String,
        val batchSize: Int,
        val knownTotal: Int,
        val convertComplete: Boolean,
        val source: ConvertSource? = null,
    )

    /**
     * 取消所有进行中的任务：OSS 上传、WPS 轮询与图片下载。
     */
    fun cancelOngoing() {
        SourceLog.i(TAG, "[CANCEL] DocConvertOrchestrator.cancelOngoing() 被调用，取消 OSS 上传 + WPS 轮询 + 图片下载")
        /**
         * Clearing currentRun makes isRunning report false at once; the WpsRun object itself is
         * not told, so stopping its work rests on the two helper calls below.
         */
        currentRun = null
        WpsConvertHelper.cancelOngoing()
        WpsImageDownloader.cancelOngoing()
    }

    /**
     * 通用编排内核：有 [source] 时先查缓存，命中直接回调；
     * 否则创建 WpsRun 并交给 [startConvert] 启动转换。
     * [source] 为 null 表示该来源无缓存。
     */
    private fun convertOrCache(
        context: Context,
        source: ConvertSource?,
        fileName: String,
        options: Options,
        callback: (Result2) -> Unit,
        startConvert: (WpsRun) -> Unit,
    ) {
        // 有 source 时先查缓存
        if (source != null) {
            // Any non-null list counts as a hit and is passed back as is, with total and
            // convertedPages both set to its size.
            val cached = DocCacheManager.getCachedPages(context, source)
            if (cached != null) {
                SourceLog.i(TAG, "[BIZ] WPS cache hit, pages=${cached.size}")
                // 缓存命中时转换已完成且无失败（convertComplete 默认 true）
                callback(Result2.Ready(
                    paths = cached,
                    isRemote = false,
                    done = true,
                    total = cached.size,
                    totalKnown = true,
                    convertedPages = cached.size,
                    failedFromPage = 0,
                    wpsFileUrl = null,
                ))
                // Returning here creates no WpsRun, so currentRun keeps whatever run it held
                // before.
                return
            }
        }
        // A null directory means WpsRun builds no download queue and publishes remote URLs. With a
        // source, the run writes into the source's image directory, which is later handed to
        // cacheConversion. Without a source, a temp directory is used, and its images are never
        // cached, because caching needs a source.
        val outDir: File? = when {
            options.preferRemoteUrls -> null
            source != null -> DocCacheManager.getImageDir(context, source)
            else -> DocCacheManager.createTempDir(context)
        }
        val run = WpsRun(context, source, fileName, options, outDir, callback)
        // The run is stored before conversion starts, so isRunning and cancelOngoing already see
        // it while the helper is working.
        currentRun = run
        startConvert(run)
    }

    /**
     * 刷新当前 WpsRun 的状态，返回是否仍有转换或重试在进行。
     */
    val isRunning: Boolean
        get() = currentRun?.pollAndRefresh() == true

    /** 当前活跃的 WPS 编排任务 */
    @Volatile private var currentRun: WpsRun? = null

    // ====================================================================
    // 转换入口
    // ====================================================================

    /**
     * 转换本地文件。
     *
     * 缓存键为文件绝对路径 + lastModified（文件最后修改时间），而非文件内容 Hash。
     */
    fun convertLocalFile(
        context: Context,
        filePath: String,
        fileName: String,
        options: Options = Options(),
        callback: (Result2) -> Unit,
    ) {
        // The wrapper is applied first, so even the early errors below reach the caller through a
        // main-thread post rather than inline.
        val safeCallback = wrapCallback(callback)
        // The run can outlive this call, so it holds the application context rather than the
        // caller's context.
        val appContext = context.applicationContext
        val file = File(filePath)
        // A missing file ends here without touching the cache or currentRun.
        if (!file.exists()) {
            safeCallback(Result2.Error("文件不存在"))
            return
        }
        // Because the key is path plus lastModified, editing the file misses the old entry. The
        // same content at another path also misses.
        val source = ConvertSource.FilePdfSource(
            path = file.absolutePath,
            lastModified = file.lastModified(),
        )
        // The lambda receives the run that convertOrCache built, so the Plan and the listener come
        // from the same WpsRun.
        convertOrCache(appContext, source, fileName, options, safeCallback,
            { run -> WpsConvertHelper.convertLocalFile(appContext, filePath, fileName, run.createBatchConfig(), run) },
        )
    }

    /**
     * 转换远程文件：PDF 且有 etag 时直接转图；否则走 WPS 转换。
     */
    fun convertRemoteFile(
        context: Context,
        etag: String?,
        url: String?,
        fileName: String,
        options: Options = Options(),
        callback: (Result2) -> Unit,
    ) {
        val safeCallback = wrapCallback(callback)
        val appContext = context.applicationContext
        // With no dot the extension is empty; for example "Report.PDF" gives "pdf".
        val ext = fileName.substringAfterLast('.', "").lowercase()
        // 有 etag 的 PDF：不经过 WPS，直接转图
        if (ext == "pdf" && !etag.isNullOrEmpty()) {
            // This path skips WpsRun entirely: options are ignored, currentRun is not changed, and
            // results come only from PdfToImageHelper.
            convertByEtag(appContext, etag, safeCallback)
            return
        }
        // 有 etag：WPS 转换，缓存键用 EtagPdfSource
        if (!etag.isNullOrEmpty()) {
            // A non-PDF with an etag is cached under the etag, so a later request with the same
            // etag can be answered from cache.
            val source = ConvertSource.EtagPdfSource(etag)
            convertOrCache(appContext, source, fileName, options, safeCallback,
                { run -> WpsConvertHelper.convertEtagFile(etag, fileName, run.createBatchConfig(), run) },
            )
            return
        }
        // 无 etag：按 URL 走 WPS 转换，无缓存来源
        if (!url.isNullOrEmpty()) {
            // A null source means no cache lookup, a temp directory unless preferRemoteUrls is
            // set, and no cache write when the run finishes.
            convertOrCache(appContext, null, fileName, options, safeCallback,
                { run -> WpsConvertHelper.convertUrlToImages(url, fileName, run.createBatchConfig(), run) },
            )
            return
        }
        // Reached only when both etag and url are null or empty.
        safeCallback(Result2.Error("无可用文件地址"))
    }

    /**
     * 恢复未完成的 WPS 转换/下载任务。
     */
    fun resumeWps(
        context: Context,
        info: WpsResumeInfo,
        callback: (Result2) -> Unit,
    ) {
        val safeCallback = wrapCallback(callback)
        // Only "no URLs and conversion complete" is rejected; empty URLs with convertComplete
        // false still restart conversion from the first position.
        if (info.urls.isEmpty() && info.convertComplete) {
            safeCallback(Result2.Error("无可续下的页"))
            return
        }
        // The directory is recreated if it was removed and is never null here, so a resumed run
        // always gets a download queue, whatever the first run used.
        val outDir = File(info.outDir).also { if (!it.exists()) it.mkdirs() }

        SourceLog.i(TAG, "[BIZ] resumeWps: ${info.urls.size} urls, convertComplete=${info.convertComplete}, dir=${info.outDir}")

        // preferRemoteUrls keeps its default of false, which matches the non-null outDir passed
        // below.
        val options = Options(
            batchSize = info.batchSize,
            knownTotal = info.knownTotal,
        )
        val appContext = context.applicationContext
        // When info.source is null, the resumed run still downloads pages but never writes the
        // cache.
        val run = WpsRun(appContext, info.source, info.fileName, options, outDir, safeCallback)
        currentRun = run
        // Must run before either branch below: it seeds fileUrl, urlPaths and convertedCount and
        // queues the known URLs, so later batches are appended after them.
        run.resumeWith(info.fileUrl, info.urls)

        // 转换已完成，或未分批且已有 url 时，直接按已有页收尾；否则从下一批继续转换
        if (info.convertComplete || (info.batchSize <= 0 && info.urls.isNotEmpty())) {
            // Finishing with the known count marks all pages done; for example, 12 URLs give
            // totalPages 12 and totalKnown true, then the download queue starts.
            run.onTotalPages(info.urls.size, false, totalUncertain = false)
        } else {
            // The continue index is the URL count plus one; for example, 8 known URLs give
            // continueFromBatchIndex 9. URL-based conversion is used here whichever entry point
            // started the job.
            WpsConvertHelper.convertUrlToImages(
                info.fileUrl, info.fileName,
                WpsConvertHelper.Plan(info.batchSize, info.knownTotal,
                    continueFromBatchIndex = info.urls.size + 1),
                run,
            )
        }
    }

    /**
     * 包装回调，保证在主线程调用。
     */
    private fun wrapCallback(callback: (Result2) -> Unit): (Result2) -> Unit {
        // Every result, including ones produced on the main thread, is posted rather than called
        // directly; the Handler's queue keeps results in the order they were produced.
        return { result -> mainHandler.post { callback(result) } }
    }

    /** 按 etag 直接将 PDF 转为图片（不经过 WPS） */
    private fun convertByEtag(
        ctx: Context, etag: String, callback: (Result2) -> Unit,
    ) {
        // The result is passed through unchanged; the callback is already the main-thread wrapper.
        PdfToImageHelper.convertPdfByEtag(ctx, etag) { result -> callback(result) }
    }

    // ====================================================================
    // WpsRun（串联 WPS 各环节的唯一内部类）
    // ====================================================================

    /**
     * 串联 WPS 转换 → 下载队列的完整流程。
     *
     *  - [onTotalPages]  → 转换全部完成，启动下载队列
     *  - [onImagesReady]  → 转换引擎侧实时进度
     *  - [pollAndRefresh] → 刷新状态并推送结果
     */
    private class WpsRun(
        private val context: Context,
        private val source: ConvertSource?,
        private val fileName: String,
        private val options: Options,
        private val outDir: File?,
        private val callback: (Result2) -> Unit,
    ) : ConvertListener {

        /** 转换得到的图片 URL 列表 */
        private val urlPaths = mutableListOf<String>()

        /** WPS 后端文件 URL，onFileReady 时写入，供 publishResult 暴露 */
        private var fileUrl: String = ""

        /**
         * 下载队列（outDir 非空时创建），把转换得到的 URL 下载到本地。
         */
        private val wpsConverter: PageDownloadQueue? = outDir?.let {
            // The queue exists only when outDir is non-null and reports through handlePageEvent;
            // without it, publishResult shows URLs as remote paths.
            PageDownloadQueue(it) { event -> handlePageEvent(event) }
        }

        /** 已转出（拿到图片 URL）的页数 */
        private var convertedCount = 0

        /** 转换或下载失败的起始页码（从 1 开始）；0 表示无失败 */
        private var failedFromPage = 0

        /** 图片下载是否有页在重试后仍失败 */
        private var hadFailure = false

        /** 终局：所有页转换完成（仅 onTotalPages(hasFailure=false) 置 true），供缓存判定 */
        private var allPagesDone = false

        /** 转换过程是否出现失败 */
        private var hasFailure = false

        /**
         * When set, publishResult withholds the source and handlePageEvent skips caching.
         */
        private var totalUncertain = false  // 总页数不确定 → 不缓存

        /** 总页数是否已确认（来自 options.knownTotal 或转换全部成功），对外透出为 Ready.totalKnown */
        private var hasTotalOverride = options.knownTotal > 0

        /**
         * 总页数：初始来自 options，转换全部成功后由 onTotalPages 更新。
         */
        private var totalPages = options.knownTotal

        /** 下载队列已就绪的本地图片路径，供 publishResult 读取 */
        private var knownPaths: List<String> = emptyList()

        // ---- ConvertListener 实现 ----

        override fun onProgress(current: Long, total: Long) {}

        override fun onStart() { /* no-op，下载队列由 onTotalPages 统一启动 */ }

        /** 转换全部结束：记录结果并启动下载队列（无下载队列时直接发终态） */
        override fun onTotalPages(totalPages: Int, hasFailure: Boolean, totalUncertain: Boolean) {
            // Only a failure-free finish marks all pages done and replaces totalPages. After a
            // failure, the total stays at knownTotal or convertedCount; for example, knownTotal 0
            // with 5 pages converted gives total 5 and totalKnown false.
            allPagesDone = !hasFailure
            this.hasFailure = hasFailure
            this.totalUncertain = totalUncertain
            if (!hasFailure) { this.totalPages = totalPages; hasTotalOverride = true }
            SourceLog.i(TAG, "[BIZ] convert all done: pages=$totalPages hasFailure=$hasFailure totalUncertain=$totalUncertain")
            // The first publish is an intermediate snapshot. With a queue, the final done=true
            // result comes later from AllFinished; without a queue, a second publish with
            // done=true ends the run.
            publishResult()
            if (wpsConverter != null) wpsConverter.start() else publishResult(isDone = true)
        }

        override fun onBatchError(batch: PageBatch, errorCode: Int, errorMsg: String) {
            // The failure point is the page after the last converted one; for example, 20
            // converted pages give 21. The next successful batch resets it to 0.
            failedFromPage = convertedCount + 1
            hasFailure = true
            SourceLog.w(TAG, "[BIZ] batch#${batch.index} failed ($errorCode $errorMsg) -> failedFromPage=$failedFromPage")
            publishResult()
        }

        /**
         * The URL is only stored; it appears in the next published snapshot.
         */
        override fun onFileReady(fileUrl: String) { this.fileUrl = fileUrl }

        /**
         * URLs are appended in arrival order. The snapshot is published before the URLs are
         * queued, so it already counts them. An empty batch publishes but queues nothing.
         */
        override fun onImagesReady(batch: PageBatch, images: List<ConvertImage>) {
            val urls = images.map { it.url }
            urlPaths.addAll(urls)
            convertedCount += urls.size
            failedFromPage = 0  // 成功拿到新一批图片，清除失败起点

            SourceLog.i(TAG, "[BIZ] batch#${batch.index} ready: +${urls.size} -> converted=$convertedCount")

            publishResult()
            if (urls.isNotEmpty()) wpsConverter?.appendUrls(urls)
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            // Reported straight to the caller as an Error; the counters and queue are left as they
            // are.
            callback(Result2.Error("文档转换失败: $errorMsg"))
        }

        /**
         * 按 options 构建 WPS Plan（从第一批开始）。
         */
        fun createBatchConfig(): WpsConvertHelper.Plan = WpsConvertHelper.Plan(
            batchSize = options.batchSize,
            knownTotal = options.knownTotal,
        )

        // ====================================================================
        // 公开 API
        // ====================================================================

        /**
         * 刷新转换/重试状态并推送结果。
         *
         * @return `true` = WPS 仍在转换或有页在重试；`false` = 无进行中的任务
         */
        fun pollAndRefresh(): Boolean {
            // This is called from the isRunning getter, so merely reading isRunning can reset
            // state and push a snapshot.
            val wpsRunning = WpsConvertHelper.isRunning
            // 转换进行中：重置失败状态与下载队列
            if (wpsRunning) {
                // While the helper is still converting, earlier failure marks and queued downloads
                // are discarded, since new batches can still arrive.
                hasFailure = false; failedFromPage = 0; allPagesDone = false
                wpsConverter?.reset()
            }
            // 有页在重试 -> 清除下载失败状态
            val hasRetrying = wpsConverter?.retryFailedPages() == true
            if (hasRetrying) {
                hadFailure = false
                if (!wpsRunning) failedFromPage = 0
            }
            // An idle run returns without publishing, so polling it emits nothing.
            if (!wpsRunning && !hasRetrying) {
                return false
            }
            publishResult()
            return true
        }

        /**
         * 以已知的文件 URL 与已转出的图片 URL 续传。
         */
        fun resumeWith(fileUrl: String, known: List<String>) {
            this.fileUrl = fileUrl
            urlPaths.addAll(known)
            convertedCount = known.size
            // With a queue, the known URLs go into it and snapshots follow from PageReady events.
            // Without a queue, a snapshot is published right away.
            if (wpsConverter != null) wpsConverter.appendUrls(known) else publishResult()
        }

        // ====================================================================
        // 私有辅助
        // ====================================================================

        /**
         * 构建并回调 Result2.Ready。
         *
         * @param isDone 是否为终态；中间状态传 false。
         */
        private fun publishResult(isDone: Boolean = false) {
            // With a confirmed total of 30 and 12 pages converted, the total is 30; without one it
            // is 12. maxOf keeps the total from falling below convertedCount.
            val total = if (hasTotalOverride) maxOf(totalPages, convertedCount) else convertedCount
            // 无下载队列时直接以 URL 作为展示路径
            val notDone = wpsConverter == null
            // Without a queue, the paths are the collected URLs and isRemote is true. Otherwise
            // the paths are the local files reported by the queue, which can lag behind urlPaths.
            val displayPaths = if (notDone) urlPaths.toList() else knownPaths
            // toList takes a copy, so URLs added later do not change lists already handed to the
            // callback.
            val extraWpsUrls = urlPaths.toList()
            callback(Result2.Ready(
                paths = displayPaths,
                isRemote = notDone,
                done = isDone,
                total = total,
                wpsUrls = extraWpsUrls,
                wpsOutDir = outDir?.absolutePath,
                totalKnown = hasTotalOverride,
                convertedPages = convertedCount,
                failedFromPage = failedFromPage,
                downloadFailed = hadFailure,
                wpsFileUrl = fileUrl.ifEmpty { null },
                convertComplete = allPagesDone,  // true = 转换完成，false = 仍有待转页
                wpsSource = if (totalUncertain) null else source,
            ))
        }

        private fun handlePageEvent(event: PageLoadResult) {
            when (event) {
                is PageLoadResult.FirstReady -> { /* 无需处理 */ }
                is PageLoadResult.PageReady -> {
                    // The queue's list replaces knownPaths wholesale rather than being merged.
                    knownPaths = event.downloadedPaths
                    publishResult()  // 中间状态
                }
                is PageLoadResult.AllFinished -> {
                    knownPaths = event.successfulPaths
                    if (event.failedIndices.isNotEmpty()) {
                        // failedIndices are zero-based. A Ready is kept only when some page
                        // succeeded and the first listed failure is not index 0; otherwise the run
                        // ends with an Error.
                        val firstFailPage = event.failedIndices.first()
                        if (event.successCount != 0 && firstFailPage != 0) {
                            val failedPages = event.failedIndices.map { it + 1 }
                            // For example, failedIndices [4, 7] log pages [5, 8] and give
                            // globalFrom 5.
                            val globalFrom = firstFailPage + 1
                            SourceLog.e(TAG, "[BIZ] !! pages failed after retry: $failedPages -> failedFromPage=$globalFrom (download)")
                            hadFailure = true
                            // An earlier, smaller conversion failure point wins; for example, an
                            // existing 3 against 5 stays 3.
                            failedFromPage = if (failedFromPage > 0) minOf(failedFromPage, globalFrom) else globalFrom
                            publishResult(isDone = true)
                        } else {
                            val failedPages = event.failedIndices.map { it + 1 }
                            SourceLog.e(TAG, "[BIZ] !! pages failed after retry: $failedPages (first page missing) -> error")
                            // With the first page missing or no page downloaded, an Error is sent
                            // instead of a partial Ready.
                            callback(Result2.Error("图片下载失败，请重试"))
                        }
                    } else {
                        // 有 source + 转换全部成功且总页数确定 + 所有页本地都就绪 → 写入缓存
                        val ready = source != null && outDir != null && allPagesDone && !hasFailure && !totalUncertain
                            && event.localPaths.isNotEmpty() && event.successCount == event.localPaths.size
                        if (ready) {
                            // The two !! operators are backed by the null checks in ready.
                            DocCacheManager.cacheConversion(context, source!!, outDir!!, event.localPaths)
                            SourceLog.i(TAG, "[BIZ] conversion cached: ${event.localPaths.size} pages key=${source.key}")
                        } else {
                            SourceLog.i(TAG, "[BIZ] conversion not cached (source=${source != null} complete=$allPagesDone failure=$hasFailure uncertain=$totalUncertain ok=${event.successCount}/${event.localPaths.size})")
                        }
                        // A terminal Ready is sent whether or not the cache was written.
                        publishResult(isDone = true)
                    }
                }
                is PageLoadResult.Error -> {
                    // A queue error ends the run with the queue's message, not with a Ready.
                    callback(Result2.Error(event.message))
                }
            }
        }
    }
}
