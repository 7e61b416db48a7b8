/*
 * Fetches a list of channel brands over HTTP when init runs. It turns the list into a map of
 * BrandInfo keyed by the id as a string, plus a set of ids flagged as HD, and publishes them
 * through a StateFlow and a volatile field. The query and name-resolution functions read whichever
 * snapshot was last published. Before a successful init they see empty collections and return
 * null, false or "unknown".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object DeviceBrandManager {

    private const val TAG = "DeviceBrandManager"
    private const val BRAND_LIST_URL =
        "https://saas.example/api/resource/endpoint/channel/list-all-tv-apps"

    /**
     * The map is replaced as a whole by init, so collectors and findBrand see either the old map
     * or a complete new one, never a partial fill.
     */
    private val brandsState = MutableStateFlow<Map<String, BrandInfo>>(emptyMap())
    val brandsFlow: StateFlow<Map<String, BrandInfo>> = brandsState.asStateFlow()

    /**
     * Volatile so that a set assigned by init on one thread is visible to supportsHd callers on
     * other threads.
     */
    @Volatile
    private var hdBrandIds: Set<String> = emptySet()

    /**
     * Shape of one entry of the response list decoded for the HttpTool callback.
     */
    private data class ChannelBrand(
        val id: Int = 0,
        val icon: String? = null,
        val name: String? = null,
        val brandName: String? = null,
        val platformType: Int = 0,
        val platformTypeGroup: Int = 0,
        val terminalType: Int = 0,
        val type: Int = 0
    )

    // ================================================================
    // Initialization
    // ================================================================

    suspend fun init() {
        try {
            // A null result, from HTTP failure or a null body, returns early and keeps the
            // previously published map and set.
            val raw = fetchChannelBrands() ?: return
            val map = mutableMapOf<String, BrandInfo>()
            val hdSet = mutableSetOf<String>()
            raw.forEach { brand ->
                if (brand.id > 0) {
                    val idStr = brand.id.toString()
                    // Only type 1 marks HD; every other value counts as not HD.
                    val isHd = brand.type == 1
                    val logoUrl = brand.icon ?: ""
                    // For example, brandName "" with name "X" gives "X", and both null gives "".
                    val brandName = brand.brandName?.takeIf { it.isNotEmpty() } ?: brand.name ?: ""
                    map[idStr] = BrandInfo(
                        appId = idStr,
                        logoUrl = logoUrl,
                        brandName = brandName,
                        isHighDefinition = isHd
                    )
                    if (isHd) {
                        hdSet.add(idStr)
                    }
                }
            }
            // The map is published before the HD set, so for a moment findBrand can see new
            // entries while supportsHd still uses the old set.
            brandsState.value = map
            hdBrandIds = hdSet
            LePlayLog.i(TAG, "loaded ${map.size} brands, ${hdSet.size} support HD")
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller is not swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            // Any other failure is only logged, and the earlier state stays in place.
            LePlayLog.w(TAG, "init failed, using defaults: $e")
        }
    }

    private suspend fun fetchChannelBrands(): List<ChannelBrand>? {
        // Bridges the callback API into a suspend call; the isActive checks skip resuming once the
        // coroutine is cancelled or already resumed.
        return suspendCancellableCoroutine { cont ->
            HttpTool.httpGet(
                Utils.getContext(), BRAND_LIST_URL, null,
                "DeviceBrandManager",
                object : HttpCallBack<List<ChannelBrand>>() {
                    override fun onSuccess(data: List<ChannelBrand>?) {
                        if (cont.isActive) cont.resume(data)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        LePlayLog.w(TAG, "load failed: code=$code msg=$msg")
                        if (cont.isActive) cont.resume(null)
                    }
                }
            )
        }
    }

    // ================================================================
    // Query
    // ================================================================

    fun findBrand(appId: String): BrandInfo? = brandsState.value[appId]

    fun supportsHd(appId: String): Boolean = appId in hdBrandIds

    // ================================================================
    // Brand name resolution
    // ================================================================

    fun resolveBrandName(serviceInfo: LelinkServiceInfo?): String {
        if (serviceInfo == null) return "unknown"

        // runCatching turns any exception from reading the browser infos into null, which falls
        // through to the id lookup.
        val txtBrand = runCatching {
            val browserInfos = serviceInfo.browserInfos ?: return@runCatching null
            // The first non-empty deviceBrand found in the map's iteration order wins.
            for (info in browserInfos.values) {
                val b = info?.extras?.get("deviceBrand")
                if (!b.isNullOrEmpty()) return@runCatching b
            }
            return@runCatching null
        }.getOrNull()
        if (txtBrand != null) return txtBrand

        return resolveBrandNameFromId(serviceInfo.appId)
    }

    /**
     * Any id type is converted with toString, so Int 42 is looked up as "42".
     */
    fun resolveBrandNameFromId(appId: Any?): String = lookupBrandName(appId?.toString())

    fun lookupBrandName(appId: String?): String {
        if (appId.isNullOrEmpty()) return "unknown"
        val info = brandsState.value[appId] ?: return "unknown"
        val name = info.brandName
        // Names that are empty or that contain either listed substring are reported as "unknown"
        // instead of being shown.
        if (name.isNullOrEmpty() || name.contains("示例") || name.contains("DemoVision", ignoreCase = true)) return "unknown"
        return name
    }
}
