/*
 * Keeps an in-memory list of sensitive words and answers whether a string contains any of them by
 * matching substrings without regard to case. Words are grouped into hash sets by length, and
 * sorted bucket lengths drive a sliding-window scan. Calling init once launches a background job
 * that first loads the cached file from app storage and then syncs with a remote API. That API
 * returns a version and a download URL. A newer version is downloaded, written to the cache,
 * parsed in place and recorded in SharedPreferences-backed storage. Until a parse succeeds,
 * matching always reports no hit.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.aiconfig

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

object SensitiveWordFilter {
    private const val TAG = "SensitiveWordFilter"
    private const val FILE_NAME = "sensitive_words.txt"
    private const val VERSION_KEY = "sensitive_words_version"

    /** 初始化只会触发一次 */
    @Volatile private var initStarted = false

    /** 是否已加载过词库 */
    @Volatile private var wordsLoaded = false

    /**
     * SupervisorJob keeps a failed child from cancelling the scope, and the IO dispatcher hosts
     * the blocking file and network work.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** 按词长分组（UTF-16 码元长度，e.g. emoji = 2），用于滑动窗口匹配 */
    @Volatile private var wordsByLength: Map<Int, HashSet<String>> = emptyMap()

    /** 已排序的词长数组，用于早退优化与滑动窗口遍历 */
    @Volatile private var lengthBuckets: IntArray = intArrayOf()

    /**
     * Builds a fresh map and then swaps the volatile fields, so readers never see a half-filled
     * map. Lines are trimmed and lowercased, anything shorter than two chars is dropped, and
     * duplicates collapse in the set; for example " Ab " becomes "ab" in bucket 2.
     */
    private fun parseWords(text: String) {
        val grouped = HashMap<Int, HashSet<String>>()
        for (line in text.lineSequence()) {
            val w = line.trim().lowercase()
            if (w.length >= 2) grouped.getOrPut(w.length) { HashSet() }.add(w)
        }
        wordsByLength = grouped
        lengthBuckets = grouped.keys.sorted().toIntArray()
        wordsLoaded = true
        AppLogger.info(TAG, "loaded ${grouped.values.sumOf { it.size }} words (≥2字), ${lengthBuckets.size} length buckets")
    }

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private fun getBaseUrl(): String = "https://words.example/api"
    private fun getWordsUrl(): String = getBaseUrl() + "/v1/app/sensitive-words"

    /**
     * Blocking calls run on the scope's IO thread. Any throwable is caught and logged, so a failed
     * sync leaves the current words in use.
     */
    private fun syncWords(cacheFile: File) {
        try {
            // ① 请求 API 获取词库元信息
            val apiBody = httpClient.newCall(Request.Builder().url(getWordsUrl()).get().build())
                .execute().use { it.body?.string() }
            if (apiBody.isNullOrEmpty()) { AppLogger.warn(TAG, "api empty"); return }

            val data = JSONObject(apiBody).optJSONObject("data")
                ?: run { AppLogger.info(TAG, "no data"); return }

            // A version or URL counts as absent when it is missing, JSON null or empty.
            val remoteVersion = data.takeIf { !it.isNull("version") }?.optString("version")?.takeIf { it.isNotEmpty() }
            val remoteWordsUrl = data.takeIf { !it.isNull("url") }?.optString("url")?.takeIf { it.isNotEmpty() }

            if (remoteVersion == null || remoteWordsUrl == null) {
                AppLogger.info(TAG, "version/url 未配置，保持当前词库")
                return
            }

            // ② 比较版本号，相同且缓存存在则跳过下载
            val localVersion = runCatching { SpUtils.getString(VERSION_KEY, "") }.getOrDefault("")
            if (remoteVersion == localVersion && cacheFile.exists()) {
                AppLogger.info(TAG, "version 未变（$remoteVersion），跳过下载")
                return
            }

            AppLogger.info(TAG, "version 变化 [$localVersion → $remoteVersion]，开始下载词库")

            // ③ 下载词库文本
            val wordsBody = httpClient.newCall(Request.Builder().url(remoteWordsUrl).get().build())
                .execute().use { if (it.isSuccessful) it.body?.string() else null }
            if (wordsBody.isNullOrEmpty()) { AppLogger.warn(TAG, "下载词库为空，保持当前"); return }

            // ④ 写缓存 + 热加载 + 更新版本号
            cacheFile.writeText(wordsBody, Charsets.UTF_8)
            parseWords(wordsBody)
            SpUtils.putString(VERSION_KEY, remoteVersion)
            AppLogger.info(TAG, "词库已更新到 version=$remoteVersion")
        } catch (t: Throwable) {
            AppLogger.warn(TAG, "refresh failed: ${t.message}")
        }
    }

    // ── 公开 API ────────────────────────────────────────────────────────────

    /**
     * 判断 input 是否包含词库中的敏感词。
     * 词库未加载或 input 为空时返回 false（安全降级，不误拦）。
     *
     * 滑动窗口匹配：对每个词长 L，遍历所有长度为 L 的连续子串，
     * 若命中对应 HashSet 则返回 true。
     */
    fun containsSensitiveWord(input: String): Boolean {
        if (!wordsLoaded || input.isEmpty()) return false
        // The input is lowercased to match the lowercased dictionary.
        val text = input.lowercase()
        val n = text.length
        for (L in lengthBuckets) {
            // Buckets are sorted in ascending order. For input length 3 with buckets [2,4],
            // windows at 0 and 1 are checked for L=2, then the loop stops at 4.
            if (L > n) break  // 已排序，更长的词长更无必要继续
            val bucket = wordsByLength[L] ?: continue
            for (i in 0..(n - L)) {
                if (text.substring(i, i + L) in bucket) return true
            }
        }
        return false
    }

    /**
     * 初始化敏感词过滤器。
     * 流程：
     *  1. 若本地缓存存在，先读取并加载；
     *  2. 请求 API 获取最新版本与词库地址，版本变化时下载词库；
     *  3. 更新缓存文件并重新加载词库，再记录版本号。
     * 多次调用只生效一次。
     */
    fun init(context: Context) {
        // After the first call, later calls return at once, even with a different context.
        if (initStarted) return
        initStarted = true
        val appContext = context.applicationContext
        scope.launch {
            val cacheFile = File(appContext.filesDir, FILE_NAME)
            // ① 先热加载本地缓存（如有）
            if (cacheFile.exists()) {
                // A failure reading the cache is only logged, and the remote sync below still
                // runs.
                runCatching { parseWords(cacheFile.readText(Charsets.UTF_8)) }
                    .onFailure { AppLogger.warn(TAG, "load cache failed: ${it.message}") }
            }
            // ② 拉取远程最新词库 + 更新缓存 + 热加载
            syncWords(cacheFile)
        }
    }
}
