/*
 * Guesses whether the device at an IP is a box or a TV by fetching its system info over HTTP and
 * matching keywords in two icon fields. Each answer is stored per IP with its timestamp and reused
 * until it ages out.
 */
package com.rennevel.tvinstaller.sdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 类型探针（尽力而为）。
 *
 * 6095 getSystemInfo 响应的 data.icon_s / icon_b 字段含设备型号关键词：
 *   - 含 "mibox" → "box"
 *   - 含 "mitv"  → "tv"
 *   - 其他 / 失败 → null
 *
 * 1s 连接 + 1s read 超时，60s 内相同 ip 走缓存零网络（失败结果同样缓存）。
 */
internal object XiaomiCategoryProber {
    /**
     * Entries are never removed, only overwritten by the next network probe after expiry.
     */
    private val cache = ConcurrentHashMap<String, Pair<String?, Long>>()
    private const val CACHE_TTL_MS = 60_000L
    private val client = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.SECONDS)
        .readTimeout(1, TimeUnit.SECONDS)
        .build()

    /** 返回值只可能是 "tv" / "box" / null（null 表示无法判定）。 */
    suspend fun probe(ip: String): String? = withContext(Dispatchers.IO) {
        // 60s 缓存
        cache[ip]?.let { (value, ts) ->
            if (System.currentTimeMillis() - ts < CACHE_TTL_MS) return@withContext value
        }
        // Any exception, such as a timeout, connection error or malformed JSON, yields null.
        val result = try {
            val req = Request.Builder()
                .url("http://$ip:6095/controller?action=getSystemInfo")
                .get()
                .build()
            // use closes the response even when the block returns null early.
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@use null
                val body = resp.body?.string() ?: return@use null
                val json = JSONObject(body).optJSONObject("data") ?: return@use null
                // Missing fields default to empty, so one present field is enough to match.
                val iconS = json.optString("icon_s", "")
                val iconB = json.optString("icon_b", "")
                // Joining both fields lets a keyword in either one match. mibox is tested first,
                // so text containing both keywords gives "box".
                val merged = "$iconS $iconB"
                when {
                    merged.contains("mibox", ignoreCase = true) -> "box"
                    merged.contains("mitv", ignoreCase = true) -> "tv"
                    else -> null
                }
            }
        } catch (_: Throwable) {
            null
        }
        cache[ip] = result to System.currentTimeMillis()
        return@withContext result
    }
}
