/*
 * Holds one application context and one IO coroutine scope, which init creates and release tears
 * down, and starts document-to-image conversions on that scope. init must run before
 * convertStreaming. convertStreaming rejects missing files and any extension other than pdf, then
 * launches the conversion and returns its Job. Options carries the conversion settings, PageInfo
 * describes each output page, and Result holds the final outcome. ImageFormat maps each output
 * type to a file extension and a Bitmap compression format.
 */
package com.fenvazo

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * DocImg - 文档转图片核心类
 *
 * 当前支持: PDF
 */
object DocImg {

    /**
     * The fast path of init reads this without the lock, so a write from another thread must be
     * visible.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * SupervisorJob means one failing conversion does not cancel the others on this scope.
     */
    @Volatile
    private var scope: CoroutineScope? = null

    private val initLock = Any()

    // ==================== 数据类 ====================

    /**
     * 页面信息
     */
    data class PageInfo(
        val index: Int,
        val file: File? = null,
        val bitmap: Bitmap? = null,
        val width: Int,
        val height: Int
    )

    /**
     * 转图选项
     */
    data class Options(
        val scale: Float = 2.0f,
        val format: ImageFormat = ImageFormat.PNG,
        val quality: Int = 100,
        val pages: IntRange? = null
    )

    enum class ImageFormat(val extension: String) {
        PNG("png"),
        JPEG("jpg"),
        WEBP("webp");

        fun toBitmapCompressFormat(): Bitmap.CompressFormat = when (this) {
            PNG -> Bitmap.CompressFormat.PNG
            JPEG -> Bitmap.CompressFormat.JPEG
            // WEBP uses the lossy encoder, so Options.quality affects it, while PNG is lossless
            // and ignores quality.
            WEBP -> Bitmap.CompressFormat.WEBP_LOSSY
        }
    }

    /**
     * 转换结果
     */
    data class Result(
        val success: Boolean,
        val pages: List<PageInfo>,
        val format: String,
        val error: String? = null
    ) {
        /**
         * Derived from pages, so it counts only the pages actually produced.
         */
        val pageCount: Int get() = pages.size
    }

    // ==================== 初始化 ====================

    fun init(context: Context) {
        // The unlocked check skips the lock once initialized. The check inside the lock stops two
        // racing callers from both creating a scope.
        if (appContext != null) return
        synchronized(initLock) {
            if (appContext == null) {
                val appCtx = context.applicationContext ?: context
                appCtx.cacheDir?.mkdirs()
                appCtx.filesDir?.mkdirs()
                scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
                // appContext is assigned last, so a thread that sees it non-null also sees scope
                // already set.
                appContext = appCtx
            }
        }
    }

    /**
     * Cancelling the scope stops every conversion still running on it, and clearing appContext
     * lets init run again.
     */
    fun release() = synchronized(initLock) {
        scope?.let { it.cancel() }
        scope = null
        appContext = null
    }

    // ==================== 核心转换 ====================

    /**
     * 流式转换 - 在 CoroutineScope 中执行
     *
     * @param input 输入文件
     * @param outputDir 输出目录，默认 app 缓存目录
     * @param options 转换选项
     * @param onPageReady 每页完成回调 (page, currentCount, total)
     * @param onComplete 全部完成回调
     * @param onError 错误回调
     * @return 可用于取消转换的任务
     */
    fun convertStreaming(
        input: File,
        outputDir: File? = null,
        options: Options = Options(),
        onPageReady: (PageInfo, Int, Int) -> Unit,
        onComplete: (Result) -> Unit = {},
        onError: (Exception) -> Unit = {}
    ): Job {
        // Before init or after release this throws IllegalStateException instead of launching.
        val s = this.scope
            ?: throw IllegalStateException("DocImg not initialized. Call DocImg.init(context) first.")
        val ctx = requireContext()
        if (!input.exists()) throw DocImgException.FileNotFound(input.absolutePath)
        val format = detectFormat(input)
        // These checks throw to the caller directly rather than going through onError.
        if (format == "unknown") throw DocImgException.UnsupportedFormat(input.extension)

        // The Job is a child of the shared scope, so cancelling it stops only this conversion.
        return s.launch(block = ConvertStreamingJob(outputDir, ctx, input, options, onPageReady, onComplete, onError))
    }

    // ==================== 内部工具 ====================

    private fun requireContext(): Context {
        return appContext ?: throw IllegalStateException("DocImg not initialized. Call DocImg.init(context) first.")
    }

    /**
     * Matching ignores case, so report.PDF gives pdf and report.docx gives unknown.
     */
    private fun detectFormat(file: File): String = when (file.extension.lowercase()) {
        "pdf" -> "pdf"
        else -> "unknown"
    }

    internal fun defaultOutputDir(ctx: Context, input: File): File {
        // Uses the first non-null of external cache, internal cache, files dir, then a fixed temp
        // path, so book.pdf maps to <base>/docimg_output/book.
        val cacheBase = ctx.externalCacheDir ?: ctx.cacheDir ?: ctx.filesDir ?: File("/data/local/tmp")
        return File(cacheBase, "docimg_output/${input.nameWithoutExtension}")
    }

}
