/*
 * Fetches video recommendations, hot channel groups and search results over HTTP POST, parses the
 * JSON into ModelItem lists, and keeps two separate ten-minute in-memory caches. The suspend
 * fetchers switch to the IO dispatcher and bridge HttpTool's callback into a coroutine with
 * suspendCancellableCoroutine, resuming at most once thanks to the isActive guard. A successful
 * parse that holds at least one item updates the matching cache and timestamp, and the synchronous
 * getters then read those caches without any network call. parseHotGroups and parseSearchResult
 * both hand each JSON entry to parseVideoItem, and two scheme-prefix lookups turn an app scheme
 * into a display name or an opened-app hint.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.http.HttpTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume

object VideoRecommendManager {

    private const val TAG = "VideoRecommendManager"
    /**
     * Ten minutes is 10 × 60 × 1000 = 600,000 ms. An entry whose age reaches this value is treated
     * as stale by both fetchers and by the getters that check age.
     */
    private const val CACHE_TTL_MILLIS = 10 * 60 * 1000L
    private const val DEFAULT_UID = "1001"

    data class RecommendResult(
        val categories: List<Pair<String, List<ModelItem>>>
    )

    @Volatile
    private var uid = DEFAULT_UID

    /**
     * Filled by fetchRecommendPage and kept apart from hotResult, although both come from the same
     * endpoint with different page sizes.
     */
    private var recommendResult: RecommendResult? = null
    private var recommendTimestamp: Long = 0

    private var hotResult: RecommendResult? = null
    private var hotTimestamp: Long = 0

    fun setUid(uid: String) {
        // Blank input is ignored, so uid never becomes blank once it starts at DEFAULT_UID.
        if (uid.isNotBlank()) this.uid = uid
    }

    @Volatile
    private var cachedItem: ModelItem? = null
    fun setCachedItem(item: ModelItem?) { cachedItem = item }

    fun getCachedItem(): ModelItem? = cachedItem

    /**
     * Prefixes are tested in order. An unmatched or empty scheme falls through to the generic
     * hint, which tells the user to use the app's cast icon.
     */
    fun getOpenedHintMessage(scheme: String): String {
        return when {
            scheme.startsWith("txvideo") || scheme.startsWith("tenvideo") -> "视频已在腾讯视频里打开了 🎬 想要更高画质，点播放器右上角的投屏图标切过来"
            scheme.startsWith("youku") -> "优酷已打开 🎬 播放界面顶部有个投屏按钮，点一下画质更好"
            scheme.startsWith("iqiyi") -> "爱奇艺已打开 🎬 播放界面底部工具栏有投屏按钮，点过去更清晰"
            scheme.startsWith("bilibili") -> "哔哩哔哩已打开 🎬 播放界面右上角有投屏按钮，点一下投到电视更好看"
            scheme.startsWith("mgtv") -> "芒果TV已打开 🎬 播放界面有投屏图标，点过去画质更好"
            else -> "视频已打开 🎬 播放后点 APP 里的投屏图标，画质会更好哦"
        }
    }

    /**
     * Zeroing the timestamps as well as nulling the results sends the next fetch to the network,
     * and every getter returns null until then.
     */
    fun clearCache() {
        recommendResult = null
        recommendTimestamp = 0
        hotResult = null
        hotTimestamp = 0
    }

    suspend fun fetchRecommendations(
        uid: String = this.uid,
        pageSize: Int = 20,
        forceRefresh: Boolean = false
    ): RecommendResult = withContext(Dispatchers.IO) {
        val cached = recommendResult
        // The cache is returned only when it is younger than the TTL and no refresh is forced. For
        // example, with data stored at t=0, a call at 9 min hits the cache and a call at 10 min
        // fetches again.
        if (!forceRefresh && cached != null && System.currentTimeMillis() - recommendTimestamp < CACHE_TTL_MILLIS) {
            return@withContext cached
        }
        // The stale cache is used only when the request fails or parsing throws, which gives null.
        // A successful but empty parse is returned as it is, and when nothing is cached an empty
        // result is returned.
        fetchRecommendPage(pageSize) ?: cached ?: RecommendResult(emptyList())
    }

    /**
     * Resumes with the parsed result on success, or with null on a network error or a parse
     * exception.
     */
    private suspend fun fetchRecommendPage(pageSize: Int): RecommendResult? =
        suspendCancellableCoroutine { cont ->
            HttpTool.httpPost(
                Utils.getContext(),
                HOT_URL,
                mapOf("page_size" to pageSize),
                TAG,
                object : HttpTool.HttpCallback {
                    override fun onSuccess(data: JSONObject) {
                        try {
                            val result = parseHotGroups(data)
                            val totalItems = result.categories.sumOf { it.second.size }
                            // Only a result with at least one item replaces the cache, so an empty
                            // response never evicts earlier data.
                            if (result.categories.isNotEmpty() && totalItems > 0) {
                                recommendResult = result
                                recommendTimestamp = System.currentTimeMillis()
                            }
                            // The isActive check keeps a cancelled continuation from being
                            // resumed.
                            if (cont.isActive) cont.resume(result)
                        } catch (e: Exception) {
                            if (cont.isActive) cont.resume(null)
                        }
                    }
                    override fun onError(msg: String) {
                        if (cont.isActive) cont.resume(null)
                    }
                }
            )
        }

    /**
     * Unlike fetchRecommendations, a failure here returns null rather than the old hot cache, and
     * 50 items are requested instead of 20.
     */
    suspend fun fetchHotResult(forceRefresh: Boolean = false): RecommendResult? = withContext(Dispatchers.IO) {
        if (!forceRefresh && hotResult != null && (System.currentTimeMillis() - hotTimestamp < CACHE_TTL_MILLIS)) {
            return@withContext hotResult
        }

        suspendCancellableCoroutine { cont ->
            HttpTool.httpPost(
                Utils.getContext(),
                HOT_URL,
                mapOf("page_size" to 50),
                TAG,
                object : HttpTool.HttpCallback {
                    override fun onSuccess(data: JSONObject) {
                        try {
                            val result = parseHotGroups(data)
                            val totalItems = result.categories.sumOf { it.second.size }
                            if (result.categories.isNotEmpty() && totalItems > 0) {
                                hotResult = result
                                hotTimestamp = System.currentTimeMillis()
                            }
                            if (cont.isActive) cont.resume(result)
                        } catch (e: Exception) {
                            AppLogger.error(TAG, "parse hot error: ${e.message}")
                            if (cont.isActive) cont.resume(null)
                        }
                    }
                    override fun onError(msg: String) {
                        AppLogger.warn(TAG, "fetch hot groups failed: $msg")
                        if (cont.isActive) cont.resume(null)
                    }
                }
            )
        }
    }

    suspend fun fetchMergedItems(forceRefresh: Boolean = false): List<ModelItem> {
        val result = fetchRecommendations(pageSize = 20, forceRefresh = forceRefresh)
        return flattenAndDedupe(result)
    }

    fun getRecommendCategories(): List<Pair<String, List<ModelItem>>>? {
        // Returns the last stored recommendation categories whatever their age. The result is null
        // when nothing is stored or the list is empty.
        val cached = recommendResult ?: return null
        return cached.categories.takeIf { it.isNotEmpty() }
    }

    fun getHotCategories(): List<Pair<String, List<ModelItem>>>? {
        val cached = hotResult ?: return null
        // Stale hot data is reported as absent rather than returned.
        if (System.currentTimeMillis() - hotTimestamp >= CACHE_TTL_MILLIS) return null
        return cached.categories.takeIf { it.isNotEmpty() }
    }

    fun getRecommendItems(): List<ModelItem>? {
        val cached = recommendResult ?: return null
        // Checks age like getHotCategories and flattens on every call, so the order of the
        // returned items changes between calls.
        if (System.currentTimeMillis() - recommendTimestamp >= CACHE_TTL_MILLIS) return null
        return flattenAndDedupe(cached).takeIf { it.isNotEmpty() }
    }

    // Up to 10 items per category, duplicates dropped, then shuffled and capped at 60.
    private fun flattenAndDedupe(result: RecommendResult): List<ModelItem> {
        // Worked example: categories of 15, 8 and 12 items give 10 + 8 + 10 = 28 candidates. An
        // item whose dedupeKey already appeared in an earlier category is dropped, so the first
        // occurrence wins.
        val seen = mutableSetOf<String>()
        val categoryDistributed = mutableListOf<ModelItem>()
        for ((_, items) in result.categories) {
            val trimmed = items.take(10)
            for (m in trimmed) {
                if (seen.add(m.dedupeKey)) {
                    categoryDistributed.add(m)
                }
            }
        }
        // Shuffling happens before the cap, so when more than 60 unique items exist the kept ones
        // are a random subset.
        return categoryDistributed.shuffled().take(60)
    }

    suspend fun search(keyword: String): List<ModelItem> {
        // A blank keyword skips the request entirely.
        if (keyword.isBlank()) return emptyList()
        return suspendCancellableCoroutine { cont ->
            HttpTool.httpPost(
                Utils.getContext(),
                RECOMMEND_URL,
                mapOf("query" to keyword),
                TAG,
                object : HttpTool.HttpCallback {
                    override fun onSuccess(data: JSONObject) {
                        // parseSearchResult catches its own errors, so a malformed body resumes
                        // with an empty list instead of throwing inside the callback.
                        val items = parseSearchResult(data)
                        AppLogger.info(TAG, "search_ok query=$keyword count=${items.size}")
                        if (cont.isActive) cont.resume(items)
                    }
                    override fun onError(msg: String) {
                        AppLogger.warn(TAG, "search_fail query=$keyword error=$msg")
                        if (cont.isActive) cont.resume(emptyList())
                    }
                }
            )
        }
    }

    fun parseHotGroups(data: JSONObject): RecommendResult {
        val groups = data.optJSONArray("groups")
        if (groups == null) {
            AppLogger.warn(TAG, "no groups in hot data")
            return RecommendResult(emptyList())
        }
        val categories = mutableListOf<Pair<String, List<ModelItem>>>()
        // A group is kept only if it is an object with a non-empty channel, an items array, and at
        // least one item that parseVideoItem accepts. Group order from the response is preserved.
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i) ?: continue
            val channel = group.optString("channel", "")
            if (channel.isEmpty()) continue
            val itemsArray = group.optJSONArray("items") ?: continue
            val items = mutableListOf<ModelItem>()
            for (j in 0 until itemsArray.length()) {
                parseVideoItem(itemsArray.optJSONObject(j))?.let { items.add(it) }
            }
            if (items.isNotEmpty()) {
                categories.add(channel to items)
            }
        }
        AppLogger.info(TAG, "parsed hot groups=${categories.joinToString { "${it.first}:${it.second.size}" }}")
        return RecommendResult(categories)
    }

    fun parseSearchResult(data: JSONObject): List<ModelItem> {
        return try {
            val itemsArr = data.optJSONArray("items") ?: return emptyList()
            val result = mutableListOf<ModelItem>()
            for (i in 0 until itemsArr.length()) {
                parseVideoItem(itemsArr.optJSONObject(i))?.let { result.add(it) }
            }
            result
        } catch (e: Throwable) {
            AppLogger.warn(TAG, "parseSearchResult error: ${e.message}")
            emptyList()
        }
    }

    /**
     * Returns null for a null object or a missing or empty title. Every other field falls back to
     * an empty or zero default, so id can be 0.
     */
    fun parseVideoItem(obj: JSONObject?): ModelItem? {
        if (obj == null) return null
        val id = obj.optInt("id", 0)
        val title = obj.optString("title", "")
        if (title.isEmpty()) return null
        val img = obj.optString("img", "")
        val desc = obj.optString("desc", "")
        val year = obj.optString("year", "")
        val tags = mutableListOf<String>()
        obj.optJSONArray("tags")?.let {
            // Empty tag strings are skipped.
            for (i in 0 until it.length()) it.optString(i).takeIf { s -> s.isNotEmpty() }?.let { t -> tags.add(t) }
        }
        val platforms = mutableListOf<PlatformInfo>()
        obj.optJSONArray("platforms")?.let { plArr ->
            for (i in 0 until plArr.length()) {
                val pObj = plArr.optJSONObject(i) ?: continue
                val site = pObj.optString("site", "")
                val appScheme = pObj.optString("app_scheme", "")
                val webUrl = pObj.optString("url", "")
                // Platforms without an app scheme are skipped. The label comes from SOURCE_LABELS
                // keyed by site, or is the raw site when the site is not listed.
                if (appScheme.isNotEmpty()) {
                    val label = SOURCE_LABELS[site] ?: site
                    platforms.add(PlatformInfo(site, label, appScheme, webUrl))
                }
            }
        }
        val rawRating = obj.optDouble("douban_rating", 0.0)
        // Missing, zero or negative ratings give an empty string. A whole number such as 8.0 gives
        // "8", and 7.6 gives "7.6" with one decimal place.
        val doubanRating = when {
            rawRating <= 0.0 -> ""
            rawRating == rawRating.toLong().toDouble() -> rawRating.toLong().toString()
            else -> String.format("%.1f", rawRating)
        }
        return ModelItem(id, title, img, desc, year, doubanRating, tags, platforms)
    }

    /**
     * Uses the same prefix order as getOpenedHintMessage, and unknown schemes get a generic app
     * label.
     */
    fun getPlatformName(scheme: String): String {
        return when {
            scheme.startsWith("txvideo") || scheme.startsWith("tenvideo") -> "腾讯视频"
            scheme.startsWith("youku") -> "优酷"
            scheme.startsWith("iqiyi") -> "爱奇艺"
            scheme.startsWith("bilibili") -> "哔哩哔哩"
            scheme.startsWith("mgtv") -> "芒果TV"
            else -> "视频APP"
        }
    }
}
