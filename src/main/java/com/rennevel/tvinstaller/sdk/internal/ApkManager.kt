/*
 * Downloads an APK from a URL into a per-URL cache file and hands back the local file once it
 * passes a size and ZIP-header check. ensureApk reuses a valid cached copy, or else calls
 * downloadApk up to three times. Each attempt streams into a sibling ".tmp" file and resumes from
 * its current length with an HTTP Range request. The temp file is renamed over the target only
 * after validateApk accepts it. A fresh ensureApk call first deletes any leftover temp file, so
 * resuming happens only between attempts within one call.
 */
package com.rennevel.tvinstaller.sdk.internal

import android.content.Context
import com.rennevel.tvinstaller.sdk.SdkConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal class ApkManager(
    private val context: Context,
    private val config: SdkConfig,
    private val logger: SdkLogger,
) {
    companion object {
        private const val TAG = "Apk"
        const val APK_FILENAME = "lebo.apk"
        /**
         * Applied both to cached files and to finished downloads, so any file under 10,000,000
         * bytes is rejected.
         */
        private const val MIN_VALID_SIZE = 10_000_000L // APK 最小 10MB
        private const val MAX_RETRY = 3
        private const val RETRY_DELAY_MS = 2_000L
    }

    /**
     * Re-evaluated on every access, creating the configured directory each time if needed, and
     * otherwise falling back to the app's private files directory.
     */
    private val cacheDir: File
        get() = config.apkCacheDir?.let { File(it).apply { mkdirs() } } ?: context.filesDir

    // 按 URL 的哈希值区分缓存文件
    private fun getApkFile(url: String): File {
        // hashCode may be negative, and toString(16) then keeps a minus sign; for example -255
        // gives "-ff", which becomes "ff", so the file is "lebo-ff.apk".
        val hash = url.hashCode().toString(16).removePrefix("-")
        return File(cacheDir, "lebo-$hash.apk")
    }

    /** 确保 APK 可用：检查缓存 → 校验 → 下载（streaming） → 校验 → 返回本地文件 */
    suspend fun ensureApk(url: String, onProgress: suspend (Int) -> Unit = {}): File =
        withContext(Dispatchers.IO) {
            val apkFile = getApkFile(url)

            // 1. 检查缓存
            if (isApkCached(apkFile)) {
                logger.i(TAG, "已缓存 ${apkFile.absolutePath} (${apkFile.length()} bytes)")
                return@withContext apkFile
            }

            // 丢弃之前残留的临时文件，仅在本次重试之间续传
            getTempFile(apkFile).delete()

            // 2. 带重试的下载
            var lastError: Exception? = null
            // A failed attempt keeps the partial temp file, so the next downloadApk call resumes
            // from where the previous one stopped instead of starting over.
            for (attempt in 1..MAX_RETRY) {
                try {
                    downloadApk(url, apkFile, onProgress)
                    return@withContext apkFile
                } catch (e: Exception) {
                    lastError = e
                    logger.w(TAG, "第 $attempt 次下载失败: ${e.message}")
                    if (attempt < MAX_RETRY) {
                        delay(RETRY_DELAY_MS)
                        logger.d(TAG, "准备第 ${attempt + 1} 次重试，已下载 ${getTempFile(apkFile).length()} bytes")
                    }
                }
            }
            throw lastError ?: IOException("APK 下载失败（重试 $MAX_RETRY 次）")
        }

    /** 检查是否已有缓存 APK */
    fun isApkCached(file: File): Boolean {
        return file.exists() && validateApk(file)
    }

    /** 清除指定 URL 的缓存 APK */
    fun clearCache(url: String) {
        val apkFile = getApkFile(url)
        apkFile.delete()
        getTempFile(apkFile).delete()
    }

    /** 清除缓存目录中所有 APK 及临时文件 */
    fun clearAllCache() {
        // Matches only names starting with "lebo" that end in ".apk" or ".apk.tmp". If listFiles
        // returns null, for example when the directory is missing, nothing is deleted.
        cacheDir.listFiles()
            ?.filter { it.name.startsWith("lebo") && (it.extension == "apk" || it.name.endsWith(".apk.tmp")) }
            ?.forEach { it.delete() }
    }

    // ---- 内部方法 ----

    private fun getTempFile(target: File): File = File(target.parentFile, "${target.name}.tmp")

    /**
     * OkHttp streaming 下载，支持：
     * - 断点续传（HTTP Range）
     * - 临时文件（.tmp → rename）
     * - 分块读写，不占满内存
     */
    private suspend fun downloadApk(
        url: String,
        target: File,
        onProgress: suspend (Int) -> Unit,
    ) {
        val targetFile = target
        val tempFile = getTempFile(target)

        // 断点续传：检查已下载大小
        val resumeFrom = if (tempFile.exists()) tempFile.length() else 0L
        logger.d(TAG, "开始下载 $url (resume=$resumeFrom bytes)")

        val request = Request.Builder()
            .url(url)
            .apply {
                // A Range header is sent only when earlier bytes exist; a fresh download sends a
                // plain GET.
                if (resumeFrom > 0) {
                    addHeader("Range", "bytes=$resumeFrom-")
                }
            }
            .build()

        // use closes the response on every exit path, including the exceptions thrown inside.
        downloadClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful && response.code != 206) {
                throw IOException("HTTP ${response.code}: ${response.message}")
            }

            val body = response.body ?: throw IOException("空响应体")

            // Content-Length 可能为 -1（chunked）
            val totalSize = body.contentLength().let { len ->
                if (response.code == 206) {
                    // Range 请求，解析 Content-Range: bytes 0-x/total
                    val contentRange = response.header("Content-Range")
                    // For "Content-Range: bytes 1000-4999/5000" this gives 5000. Without a
                    // parseable total, it falls back to body length plus the resumed bytes, for
                    // example 4000 + 1000.
                    val total = contentRange?.substringAfterLast("/")?.toLongOrNull()
                    total ?: (len + resumeFrom)
                } else {
                    // Can be -1 for a chunked response, which turns off percentage calculation
                    // below.
                    len
                }
            }

            body.byteStream().use { input ->
                val output = if (resumeFrom > 0 && response.code == 206) {
                    FileOutputStream(tempFile, true)
                } else {
                    // A non-206 answer carries the whole file, so the temp file is truncated and
                    // rewritten from the start.
                    FileOutputStream(tempFile)
                }

                output.use { out ->
                    val buffer = ByteArray(32_768) // 32KB chunk
                    // 服务器未按 Range 返回时从头写入
                    var downloaded = if (response.code == 206) resumeFrom else 0L
                    // Starting at -1 makes the first computed percent get reported. When the size
                    // is unknown, percent stays -1 and is therefore never reported inside the
                    // loop.
                    var lastReported = -1

                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break

                        out.write(buffer, 0, read)
                        // With totalSize 20,000,000 and downloaded 5,000,000, the percent is 25; a
                        // repeated 25 triggers no callback.
                        downloaded += read

                        // 进度报告去重
                        val percent = if (totalSize > 0) {
                            ((downloaded * 100) / totalSize).toInt().coerceIn(0, 100)
                        } else -1
                        if (percent != lastReported) {
                            onProgress(percent)
                            lastReported = percent
                        }
                    }
                }
            }
        }

        // 下载完毕：校验完整性
        if (!validateApk(tempFile)) {
            // Deleting the rejected temp file makes the next retry start from zero rather than
            // append to bad data.
            tempFile.delete()
            throw IOException("APK 校验失败：文件过小或非合法 ZIP 格式")
        }

        // 替换：.tmp → .apk
        if (targetFile.exists()) targetFile.delete()
        // renameTo returns false instead of throwing, so failure is turned into an IOException and
        // the caller retries.
        if (!tempFile.renameTo(targetFile)) {
            throw IOException("无法将临时文件重命名为目标文件")
        }

        // Sent only after the rename succeeds, so 100 here means the target file is in place.
        onProgress(100)
        logger.i(TAG, "APK 下载完成 ${targetFile.length()} bytes")
    }

    /** 校验 APK 文件完整性 */
    private fun validateApk(file: File): Boolean {
        // The cheap length check runs before the file is opened.
        if (file.length() < MIN_VALID_SIZE) return false
        // 检查 ZIP 文件头（0x50 0x4B）
        file.inputStream().use { input ->
            val header = ByteArray(2)
            if (input.read(header) != 2) return false
            // Only the first two bytes are compared against the ZIP local-header signature; the
            // rest of the archive is not inspected.
            return header[0] == 0x50.toByte() && header[1] == 0x4B.toByte()
        }
    }

    // streaming 下载客户端：大超时，流式读取
    private val downloadClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.MINUTES)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
}
