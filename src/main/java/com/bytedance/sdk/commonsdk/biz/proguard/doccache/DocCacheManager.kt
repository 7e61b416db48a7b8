/*
 * Keeps an on-disk cache of downloaded PDFs, keyed by etag, and of converted page images, keyed by
 * the source's key. Both are tracked in one JSON index file under the app's cache directory. Every
 * index read and write happens inside the single lock. After the first load, the in-memory copy in
 * cachedIndex serves all later reads. Lookups check each entry against the files on disk, and any
 * invalid entry is evicted and the index saved. Callers get a target path from getDownloadPath or
 * getImageDir, write the files, then register them with cacheDownload or cacheConversion.
 * scheduleCleanup removes expired entries and stale files in the background.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doccache

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.image.ImageNormalizer
import com.google.gson.Gson
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.sdk.source.log.SourceLog
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object DocCacheManager {

    private const val TAG = "DocCacheManager"
    private const val INDEX_FILE_NAME = "index.json"
    private const val CACHE_DIR_NAME = "doc_cache"
    private const val IMAGES_DIR_NAME = "images"
    private const val DOWNLOADS_DIR_NAME = "downloads"
    private const val TEMP_DIR_NAME = "temp"
    /**
     * 30 days in milliseconds, 2,592,000,000, which exceeds Int range; the leading 30L makes the
     * whole product Long.
     */
    private const val MAX_AGE_MS = 30L * 24 * 60 * 60 * 1000

    private val gson = Gson()
    private val lock = Any()

    /**
     * Volatile so the background cleanup thread and callers see the same index reference; once
     * set, loadIndex never rereads the file.
     */
    @Volatile
    private var cachedIndex: CacheIndex? = null

    private class CacheIndex(
        val downloads: MutableMap<String, DownloadEntry> = LinkedHashMap(),
        val conversions: MutableMap<String, ConversionEntry> = LinkedHashMap()
    )

    private class DownloadEntry(
        val path: String,
        val time: Long,
        val size: Long = 0
    )

    private class ConversionEntry(
        val dir: String,
        val pages: List<String>,
        val time: Long,
        val pageSizes: List<Long>? = null
    )

    /**
     * externalCacheDir is null when external storage is unavailable, so the internal cacheDir is
     * used instead; mkdirs runs on every call so the root exists before any child path is built.
     */
    private fun getCacheRoot(context: Context): File {
        val base = context.externalCacheDir ?: context.cacheDir
        val root = File(base, CACHE_DIR_NAME)
        root.mkdirs()
        return root
    }

    // 启动时在后台清理过期缓存（加锁执行）
    fun scheduleCleanup(context: Context) {
        val appContext = context.applicationContext
        // Runs off the caller's thread; holding only the application context keeps the task from
        // retaining the caller's context.
        AsyncManager.getInstance("APP").exeRunnable("doc_cache_cleanup", Runnable {
            runCleanup(appContext)
        }, null)
    }

    private fun runCleanup(context: Context) {
        cleanupOnStartup(context)
    }

    private fun cleanupOnStartup(context: Context) {
        synchronized(lock) {
            val index = loadIndex(context)
            val now = System.currentTimeMillis()

            // filter builds snapshot maps, so removing from index maps inside the loops below does
            // not disturb iteration; the comparison is strict, so an entry exactly 30 days old is
            // kept and one 31 days old is removed.
            val expiredDownloads = index.downloads.filter { now - it.value.time > MAX_AGE_MS }
            val expiredConversions = index.conversions.filter { now - it.value.time > MAX_AGE_MS }

            expiredDownloads.forEach { (key, entry) ->
                runCatching { File(entry.path).delete() }
                index.downloads.remove(key)
            }
            expiredConversions.forEach { (key, entry) ->
                runCatching { File(entry.dir).deleteRecursively() }
                index.conversions.remove(key)
            }

            // 清理孤立转换目录（不在索引中的过期目录）
            val validDirs = index.conversions.values.map { File(it.dir).absolutePath }.toHashSet()
            // An unindexed directory is removed only once its lastModified is past the age limit,
            // so a directory just made by getImageDir but not yet registered survives.
            File(getCacheRoot(context), IMAGES_DIR_NAME).listFiles()?.forEach { dir ->
                if (dir.absolutePath !in validDirs && now - dir.lastModified() > MAX_AGE_MS) {
                    runCatching { dir.deleteRecursively() }
                }
            }

            // 清理孤立下载文件
            val validDownloadPaths = index.downloads.values.map { File(it.path).absolutePath }.toHashSet()
            // Same age guard as for image directories: a download written but not yet passed to
            // cacheDownload is left alone.
            File(getCacheRoot(context), DOWNLOADS_DIR_NAME).listFiles()?.forEach { file ->
                if (file.absolutePath !in validDownloadPaths && now - file.lastModified() > MAX_AGE_MS) {
                    runCatching { file.delete() }
                }
            }

            // 清理过期的临时目录
            var tempRemoved = 0
            // Temp directories are never indexed, so age alone decides; tempRemoved counts matched
            // directories whether or not deletion succeeded.
            File(getCacheRoot(context), TEMP_DIR_NAME).listFiles()?.forEach { dir ->
                if (now - dir.lastModified() > MAX_AGE_MS) {
                    runCatching { dir.deleteRecursively() }
                    tempRemoved++
                }
            }

            // The index is written even when nothing was removed.
            saveIndex(context, index)
            SourceLog.i(TAG, "[BIZ] cleanupOnStartup: removed ${expiredDownloads.size} downloads, ${expiredConversions.size} conversions, $tempRemoved temp")
        }
    }

    // PDF magic bytes: 0x25 0x50 0x44 0x46 ("%PDF")
    private fun isPdfFile(file: File): Boolean {
        // Any I/O failure yields false; a file shorter than four bytes fails the read == 4 check.
        return runCatching {
            FileInputStream(file).use { input ->
                val header = ByteArray(4)
                val read = input.read(header)
                read == 4 &&
                    header[0] == 0x25.toByte() &&
                    header[1] == 0x50.toByte() &&
                    header[2] == 0x44.toByte() &&
                    header[3] == 0x46.toByte()
            }
        }.getOrDefault(false)
    }

    private fun getIndexFile(context: Context): File {
        return File(getCacheRoot(context), INDEX_FILE_NAME)
    }

    private fun loadIndex(context: Context): CacheIndex {
        // Only the first call per process reads the file; unreadable or malformed JSON yields an
        // empty index, which the next saveIndex writes over the old file.
        cachedIndex?.let { return it }
        val file = getIndexFile(context)
        val index = if (file.exists()) {
            runCatching {
                gson.fromJson(file.readText(), CacheIndex::class.java)
            }.getOrNull() ?: CacheIndex()
        } else {
            CacheIndex()
        }
        cachedIndex = index
        return index
    }

    /**
     * SHA-1 gives 20 bytes, rendered as 40 lowercase hex characters, so any etag or key becomes a
     * fixed-length, filename-safe name.
     */
    private fun safeKey(raw: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        return digest.digest(raw.toByteArray()).joinToString("") {
            String.format("%02x", it)
        }
    }

    private fun saveIndex(context: Context, index: CacheIndex) {
        // Memory is updated before the write, and a failed write is swallowed, so this process
        // keeps using the in-memory index regardless.
        cachedIndex = index
        runCatching {
            getIndexFile(context).writeText(gson.toJson(index))
        }
    }

    /**
     * Returns the first failing check as a reason string, or null when every page passes.
     */
    private fun validatePages(entry: ConversionEntry): String? {
        if (entry.pages.isEmpty()) return "no pages"
        val expectedSizes = entry.pageSizes
        entry.pages.forEachIndexed { i, path ->
            val f = File(path)
            if (!f.exists()) return "page[$i] missing"
            val actualSize = f.length()
            if (actualSize == 0L) return "page[$i] empty"
            if (!ImageNormalizer.isNormalized(f)) return "page[$i] has invalid or odd dimensions"
            // Sizes are compared only when the recorded list lines up with pages; if the JSON has
            // no pageSizes, Gson leaves it null and only the other checks apply. With pages of
            // length 3 and pageSizes [1200, 0, 900], page 1 is not size-checked because its
            // recorded size is 0.
            if (expectedSizes != null && expectedSizes.size == entry.pages.size) {
                val recorded = expectedSizes[i]
                if (recorded > 0 && actualSize != recorded) {
                    return "page[$i] size mismatch: recorded=$recorded, actual=$actualSize"
                }
            }
        }
        return null
    }

    // null 表示合法，非 null 为原因
    private fun validateDownload(file: File, recordedSize: Long): String? {
        if (!file.exists()) return "missing"
        val actualSize = file.length()
        if (actualSize == 0L) return "empty"
        // A recorded size of 0 skips the comparison; the cheap length checks run before opening
        // the file for the header.
        if (recordedSize > 0 && actualSize != recordedSize) {
            return "size mismatch: recorded=$recordedSize, actual=$actualSize"
        }
        if (!isPdfFile(file)) return "bad magic"
        return null
    }

    // ---- Public API ----

    fun getCachedPages(context: Context, source: ConvertSource): List<String>? {
        synchronized(lock) {
            val index = loadIndex(context)
            val key = source.key()
            // An invalid entry has its whole directory deleted and is dropped from the saved
            // index, and null is returned so the caller reconverts.
            index.conversions[key]?.let { entry ->
                validatePages(entry)?.let { reason ->
                    SourceLog.w(TAG, "[BIZ] conversion cache invalidated ($reason): key=$key")
                    runCatching { File(entry.dir).deleteRecursively() }
                    index.conversions.remove(key)
                    saveIndex(context, index)
                    return null
                }
                return entry.pages
            }
            return null
        }
    }

    fun getCachedDownload(context: Context, etag: String): String? {
        synchronized(lock) {
            val index = loadIndex(context)
            // The etag itself is the index key, while the file name on disk is its hash.
            index.downloads[etag]?.let { entry ->
                val f = File(entry.path)
                validateDownload(f, entry.size)?.let { reason ->
                    SourceLog.w(TAG, "[BIZ] download cache invalidated ($reason): ${entry.path}")
                    runCatching { f.delete() }
                    index.downloads.remove(etag)
                    saveIndex(context, index)
                    return null
                }
                return entry.path
            }
            return null
        }
    }

    // 同时记录各页文件大小，用于后续 validatePages 检测截断
    fun cacheConversion(context: Context, source: ConvertSource, dir: File, pages: List<String>) {
        synchronized(lock) {
            // Sizes are measured now, so all pages must be fully written before this call; an
            // unreadable page records 0, which disables its size check.
            val pageSizes = pages.map { path ->
                runCatching { File(path).length() }.getOrDefault(0L)
            }
            val index = loadIndex(context)
            // Replaces any existing entry for the same key.
            index.conversions[source.key()] = ConversionEntry(
                dir = dir.absolutePath,
                pages = pages,
                time = System.currentTimeMillis(),
                pageSizes = pageSizes
            )
            saveIndex(context, index)
        }
    }

    // 同时记录文件大小，用于后续 validateDownload 检测截断
    fun cacheDownload(context: Context, etag: String, path: String) {
        synchronized(lock) {
            // File.length() returns 0 for a missing file, which leaves validateDownload without a
            // size to compare.
            val size = runCatching { File(path).length() }.getOrDefault(0L)
            val index = loadIndex(context)
            index.downloads[etag] = DownloadEntry(
                path = path,
                time = System.currentTimeMillis(),
                size = size
            )
            saveIndex(context, index)
        }
    }

    fun getImageDir(context: Context, source: ConvertSource): File {
        // The directory name is the hash of the source key, so the same source always maps to the
        // same directory.
        val dir = File(getCacheRoot(context), "$IMAGES_DIR_NAME/${safeKey(source.key())}")
        dir.mkdirs()
        return dir
    }

    fun getDownloadPath(context: Context, etag: String): String {
        val dir = File(getCacheRoot(context), DOWNLOADS_DIR_NAME)
        dir.mkdirs()
        // The returned path is only a target; it is not cached until cacheDownload registers it
        // under the same etag.
        return File(dir, "${safeKey(etag)}.pdf").absolutePath
    }

    fun createTempDir(context: Context): File {
        // Named by the current millisecond; such directories are only ever removed by age during
        // startup cleanup.
        val tempDir = File(getCacheRoot(context), "$TEMP_DIR_NAME/${System.currentTimeMillis()}")
        tempDir.mkdirs()
        return tempDir
    }
}
