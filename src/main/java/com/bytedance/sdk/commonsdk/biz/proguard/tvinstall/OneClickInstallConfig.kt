/*
 * Keeps a table of one-click-install switches per brand. refresh restores the table once from the
 * stored raw JSON, then asks the server for its copy. A good reply rewrites that cache and
 * replaces the table. parseBrands turns either source into a list with unique keys. applyBrands
 * publishes that list to the lookup map and to brandsFlow, and isOneClickBrand reads the map. The
 * applied, fetching and cacheLoaded flags make refresh do nothing after one server apply or while
 * a request is pending.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.bytedance.sdk.commonsdk.biz.proguard.config.AppConfig2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 服务器下发的「品牌 → 一键安装开关」表。内存缓存在 [brandKeyMap]，
 *  原始 JSON 持久化到 [SpUtils] 的 [CACHE_KEY]；首次 [refresh] 先从该缓存恢复，
 *  再异步向服务器拉取更新。
 */
object OneClickInstallConfig {
    private const val LOG_TAG = "OneClickInstallConfig"
    private const val CACHE_KEY = "brand_install_json"

    @Volatile
    private var applied = false

    @Volatile
    private var fetching = false

    @Volatile
    private var cacheLoaded = false

    private val brandInstallUrl: String = AppConfig2.getBaseUrl()

    data class Brand(
        val key: String,
        val name: String,
        val oneClick: Boolean,
    )

    // ── StateFlow ──
    private val _brands = MutableStateFlow<List<Brand>>(emptyList())

    /** Read-only view of the current brand list. */
    val brandsFlow: StateFlow<List<Brand>> = _brands.asStateFlow()

    /** brand key -> 是否一键安装。 */
    @Volatile
    private var brandKeyMap: Map<String, Boolean> = emptyMap()

    /** [refresh] 入口：第一次调用从 [SpUtils] 读历史缓存立即生效 + 异步发起后台更新；
     *  已应用服务器数据或请求进行中时直接返回。 */
    fun refresh() {
        // Once a server list has been applied, later calls never refetch. A failed or empty reply
        // leaves applied false, so the next call retries.
        if (applied || fetching) return

        // ── Step 1: 从 SpUtils 缓存同步恢复 ──
        if (!cacheLoaded) {
            // Set before reading, so the cache is restored at most once, even when it is empty or
            // cannot be parsed.
            cacheLoaded = true
            val cached = SpUtils.getString(CACHE_KEY, "")
            if (!cached.isNullOrEmpty()) {
                val list = parseBrands(cached)
                // An empty or unparsable cached list leaves the current table as it was.
                if (list.isNotEmpty()) {
                    applyBrands(list)
                    LePlayLog.i(LOG_TAG, "loaded ${list.size} brands from cache")
                }
            }
        }

        // ── Step 2: 拉服务器更新 ──
        fetching = true
        val parameter = AsyncHttpParameter(brandInstallUrl, "")
        parameter.`in`.requestMethod = 0
        AsyncManager.getInstance("APP")
            .exeHttpTaskMainCallback("brandInstall", parameter) { response ->
                onBrandInstallResponse(response)
            }
    }

    private fun onBrandInstallResponse(parameter: AsyncHttpParameter?) {
        fetching = false
        val result = parameter?.out?.result
        LePlayLog.i(LOG_TAG, "result:$result")
        // Returning here keeps applied false and the cache unchanged, so a later refresh tries
        // again.
        if (result.isNullOrEmpty()) return

        val list = parseBrands(result)
        if (list.isEmpty()) return

        // ── 存入 SpUtils 缓存 ──
        SpUtils.putString(CACHE_KEY, result)

        applyBrands(list)
        applied = true
        LePlayLog.i(LOG_TAG, "applied ${list.size} brand one-click switches from server")
    }

    private fun applyBrands(brands: List<Brand>) {
        // Both fields are replaced whole, so readers see either the old table or the new one. Keys
        // are already unique after parseBrands.
        brandKeyMap = brands.associate { it.key to it.oneClick }
        _brands.value = brands
    }

    /** 纯函数 parser：吃
     *  `{brands:[{id:str, name:str, one_click_install:bool}, ...]}`
     *  吐品牌列表（key 已 lowercase trim 去空 + 按 key 去重）；解析失败返回空列表。 */
    fun parseBrands(json: String): List<Brand> {
        val root = runCatching { Gson().fromJson(json, BrandsDto::class.java) }.getOrNull()
            ?: return emptyList()
        val raw = root.brands ?: return emptyList()
        val out = mutableListOf<Brand>()
        for (entry in raw) {
            // Lowercased, then trimmed, so " AbC " becomes "abc". Null or blank ids are skipped.
            val key = entry.id?.lowercase()?.trim()
            if (key.isNullOrEmpty()) continue
            val name = entry.name?.takeIf { it.isNotBlank() } ?: ""
            out += Brand(key, name, entry.one_click_install)
        }
        // When two entries share a key, the first one in input order is kept.
        return out.distinctBy { it.key }
    }

    /** 给定品牌 key（忽略大小写与首尾空白）返回是否走一键安装流程；未命中一律 false。 */
    fun isOneClickBrand(brandKey: String): Boolean {
        // The input is normalized the same way as parsed keys. An unknown key yields null, which
        // compares as false.
        return brandKeyMap[brandKey.lowercase().trim()] == true
    }

    private data class BrandsDto(
        @SerializedName("brands") val brands: List<BrandDto>?,
    )

    private data class BrandDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("one_click_install") val one_click_install: Boolean = false,
    )
}
