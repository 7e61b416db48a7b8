/*
 * Keeps a persisted list of played web live sources as a JSON array in SharedPreferences, newest
 * first, one entry per trimmed url, at most 50. init must run first; until then loadItems returns
 * an empty list and saveItems does nothing, so record and delete leave no stored trace. record and
 * delete run on the IO dispatcher under a lock on this object: they reread storage, write the new
 * list back, then replace the in-memory cache. fetchAll serves that cache, or fills it from
 * storage on first use.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import android.content.Context
import android.net.Uri
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 轻量持久化仓库：用 SharedPreferences JSON 存取用户投过的网页直播源，去重，最新的排在最前。
 * IO 全走 [Dispatchers.IO]；读取异常降级返回空列表。
 */
object ChannelHistoryRepository {
    private var appContext: Context? = null
    /**
     * Stays null until the first fetchAll, record or delete, which fill or overwrite it with the
     * list they just read or saved.
     */
    private var cachedItems: List<ChannelHistoryItem>? = null

    fun init(ctx: Context) {
        // Keeping the application context, not the caller's, avoids holding on to a shorter-lived
        // context such as an activity.
        appContext = ctx.applicationContext
    }

    /** 把一条 (title, url) 写入历史；同 url 自动去重，限制 50 条。 */
    suspend fun record(title: String, url: String) {
        val u = url.trim()
        if (u.isEmpty()) return
        withContext(Dispatchers.IO) { synchronized(ChannelHistoryRepository) {
            try {
                val host = runCatching { Uri.parse(u).host }.getOrNull().orEmpty()
                val cleanTitle = title.trim().ifEmpty { host.ifEmpty { u } }
                val now = System.currentTimeMillis()
                val current = loadItems().toMutableList()
                // 同 url 直接覆盖，把节目名称、host、时间戳刷新一下
                current.removeAll { it.url == u }
                current.add(0, ChannelHistoryItem(cleanTitle, u, host, now))
                // With 50 stored and a new url, the new entry sits at index 0 and the oldest, last
                // entry is dropped; re-recording an existing url keeps the count unchanged.
                val limited = current.take(MAX_ITEMS)
                saveItems(limited)
                cachedItems = limited
                LePlayLog.i(TAG, "recorded: $cleanTitle / $u, total=${limited.size}")
            } catch (t: Throwable) {
                LePlayLog.w(TAG, "record error: ${t.message}")
            }
        } }
    }

    /** 读取历史列表（内部缓存 + 懒加载）。失败时返回空列表。 */
    suspend fun fetchAll(): List<ChannelHistoryItem> = withContext(Dispatchers.IO) {
        cachedItems ?: loadItems().also { cachedItems = it }
    }

    /** 删除指定 url 的历史记录，写盘后刷新缓存并返回最新列表。 */
    suspend fun delete(url: String): List<ChannelHistoryItem> = withContext(Dispatchers.IO) { synchronized(ChannelHistoryRepository) {
        val u = url.trim()
        // Reads from storage rather than the cache, and matches on the trimmed url, the same form
        // record stores.
        val filtered = loadItems().filter { it.url != u }
        saveItems(filtered)
        cachedItems = filtered
        LePlayLog.i(TAG, "deleted: $u, remain=${filtered.size}")
        filtered
    } }

    // ===== 存储读写（null safe，读取异常降级返回空列表）=====

    private fun loadItems(): List<ChannelHistoryItem> {
        val ctx = appContext ?: return emptyList()
        val prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The "[]" default makes a missing key parse as an empty array.
        val raw = prefs.getString(KEY_ITEMS, "[]") ?: "[]"
        return try {
            val arr = JSONArray(raw)
            buildList {
                for (i in 0 until arr.length()) {
                    // Entries that are not objects or have no url are skipped, so one bad entry
                    // does not empty the whole list.
                    val obj = arr.optJSONObject(i) ?: continue
                    val url = obj.optString("url").orEmpty()
                    if (url.isEmpty()) continue
                    // An entry without timestampMs gets the current time when read.
                    add(
                        ChannelHistoryItem(
                            title = obj.optString("title").orEmpty(),
                            url = url,
                            host = obj.optString("host").orEmpty(),
                            timestampMs = obj.optLong("timestampMs", System.currentTimeMillis()),
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            LePlayLog.w(TAG, "load error: ${t.message}")
            emptyList()
        }
    }

    private fun saveItems(items: List<ChannelHistoryItem>) {
        val ctx = appContext ?: return
        val arr = JSONArray()
        for (item in items) {
            arr.put(
                JSONObject().apply {
                    put("title", item.title)
                    put("url", item.url)
                    put("host", item.host)
                    put("timestampMs", item.timestampMs)
                }
            )
        }
        // apply() writes to disk asynchronously, while callers update the cache straight away.
        ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_ITEMS, arr.toString()).apply()
    }
}

private const val TAG = "WebChannelHistory"

/** 本地持久化文件名 / SharedPreferences key。 */
private const val PREF_NAME = "web_channel_history"
private const val KEY_ITEMS = "items"

/** 持久化保留上限（最近 N 条）。 */
private const val MAX_ITEMS = 50
