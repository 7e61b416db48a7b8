/*
 * Keeps a newest-first history of watched videos as a JSON array in SharedPreferences, capped at
 * 30 entries. setContext must run first: without a context, reads yield an empty list and writes
 * are skipped. fetchAll loads storage once and then serves the in-memory cache. record rereads
 * storage, drops any entry with the same title and site, prepends the new one, trims, writes and
 * refreshes the cache. Both run on the IO dispatcher, and parse or record failures are logged
 * rather than thrown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object VideoHistoryRepository {
    /**
     * Null means not yet loaded; any loaded list, even an empty one, is served until record
     * replaces it.
     */
    private var cachedItems: List<VideoHistoryItem>? = null
    private var appContext: Context? = null

    fun setContext(ctx: Context) {
        // Keeps only the application context so this singleton does not hold a shorter-lived
        // context.
        appContext = ctx.applicationContext
    }

    suspend fun fetchAll(): List<VideoHistoryItem> = withContext(Dispatchers.IO) {
        cachedItems ?: readHistory().also { cachedItems = it }
    }

    private fun readHistory(): List<VideoHistoryItem> {
        val ctx = appContext ?: return emptyList()
        val prefs = ctx.getSharedPreferences("video_history", 0)
        // A missing key parses as an empty array, giving an empty history.
        val raw = prefs.getString("items", "[]") ?: "[]"
        return try {
            val arr = JSONArray(raw)
            val list = mutableListOf<VideoHistoryItem>()
            for (i in 0 until arr.length()) {
                // Non-object entries are skipped instead of failing the whole load.
                val obj = arr.optJSONObject(i) ?: continue
                val title = obj.optString("title")
                // Entries with an empty title are dropped; a missing timestampMs falls back to the
                // current time.
                if (title.isNotEmpty()) {
                    list.add(
                        VideoHistoryItem(
                            title = title,
                            poster = obj.optString("poster"),
                            platform = obj.optString("platform"),
                            platformSite = obj.optString("platformSite"),
                            scheme = obj.optString("scheme"),
                            timestampMs = obj.optLong("timestampMs", System.currentTimeMillis())
                        )
                    )
                }
            }
            list
        } catch (e: Throwable) {
            // Malformed JSON discards the whole stored history for this read.
            AppLogger.warn("VideoHistoryRepo", "load error: ${e.message}")
            emptyList()
        }
    }

    private fun writeHistory(items: List<VideoHistoryItem>) {
        val ctx = appContext ?: return
        val arr = JSONArray()
        for (item in items) {
            arr.put(JSONObject().apply {
                put("title", item.title)
                put("poster", item.poster)
                put("platform", item.platform)
                put("platformSite", item.platformSite)
                put("scheme", item.scheme)
                put("timestampMs", item.timestampMs)
            })
        }
        // apply() commits the write asynchronously; the caller updates the cache itself.
        ctx.getSharedPreferences("video_history", 0)
            .edit()
            .putString("items", arr.toString())
            .apply()
    }

    suspend fun record(item: ModelItem, platform: PlatformInfo) {
        // Blank titles are never recorded.
        if (item.title.isBlank()) return
        withContext(Dispatchers.IO) {
            try {
                val list = readHistory().toMutableList()
                // Deduplication needs both fields to match: the same title on another site stays
                // as a separate entry.
                list.removeAll { it.title == item.title && it.platformSite == platform.site }
                list.add(
                    0,
                    VideoHistoryItem(
                        title = item.title,
                        poster = item.poster,
                        platform = platform.name,
                        platformSite = platform.site,
                        scheme = platform.scheme,
                        timestampMs = System.currentTimeMillis()
                    )
                )
                // With 30 stored entries plus the new one, the oldest (last) entry is dropped.
                val trimmed = list.take(30)
                writeHistory(trimmed)
                cachedItems = trimmed
                AppLogger.debug("VideoHistoryRepo", "recorded: ${item.title} / ${platform.name}, total=${trimmed.size}")
            } catch (e: Throwable) {
                AppLogger.warn("VideoHistoryRepo", "record error: ${e.message}")
            }
        }
    }
}
