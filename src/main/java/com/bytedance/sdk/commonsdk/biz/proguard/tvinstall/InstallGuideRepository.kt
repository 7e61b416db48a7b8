/*
 * Keeps per-brand install step lists in two state flows, filled first from a JSON string saved in
 * shared preferences and then from an HTTP fetch of the guide URL. warmUp drives both: it loads
 * the cache only while no steps are held, then calls refreshRemote, which blocks the calling
 * thread on the network. Every parse goes through parseGuideJson, which also replaces the brand
 * list as a side effect, so brands reflects the last JSON that parsed. Lookups lowercase and trim
 * their input to match the stored keys.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.md.AppConfig2
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallStep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import okhttp3.Request

/**
 * 安装向导仓库
 * 从远端拉取品牌安装向导数据，本地缓存兜底
 */
object InstallGuideRepository {
    private const val TAG = "InstallGuideRepository"
    private const val PREF_NAME = "install_guide_remote"
    private const val KEY_GUIDE_JSON = "guide_json"
    private val BASE_URL = AppConfig2.getInstallGuideUrl()
    /**
     * Built on first use by the factory object, which serves as the lazy initializer function.
     */
    private val httpClient by lazy(OkHttpClientFactory)
    private val gson = Gson()
    private val _brands = MutableStateFlow<List<Brand>>(emptyList())
    private val brandsState = _brands.asStateFlow()
    /**
     * Keys are lowercased, trimmed aliases and brand keys, so several keys can share one step
     * list.
     */
    private val _stepsByBrand = MutableStateFlow<Map<String, List<InstallStep>>>(emptyMap())
    private val stepsByBrandState = _stepsByBrand.asStateFlow()

    private fun loadCachedGuides(context: Context): Map<String, List<InstallStep>>? {
        val json =
            context.getSharedPreferences(PREF_NAME, 0).getString(KEY_GUIDE_JSON, null) ?: return null
        return parseGuideJson(json)
    }

    /**
     * A non-2xx response, an empty body, unparsable JSON or any thrown exception leaves the
     * current steps and the cache untouched.
     */
    private fun refreshRemote(context: Context) {
        try {
            val request = Request.Builder().url(BASE_URL).build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    LePlayLog.w(TAG, "fetch failed: ${response.code}")
                    return
                }
                val body = response.body ?: return
                val json = body.string()
                val guides = parseGuideJson(json) ?: return
                _stepsByBrand.value = guides
                // The raw JSON is saved only after it parsed, so a later warmUp can restore the
                // same data from the cache.
                context.getSharedPreferences(PREF_NAME, 0).edit().putString(KEY_GUIDE_JSON, json)
                    .apply()
                LePlayLog.i(TAG, "refreshed: ${guides.size} brands")
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "refresh error: ${e.message}")
        }
    }

    fun resolveAlias(key: String): String {
        // Matches Brand.key only, not aliases; " Foo " finds key "foo", while an unknown key is
        // returned untrimmed.
        val brand = _brands.value.firstOrNull { it.key == key.lowercase(Locale.ROOT).trim() }
        return brand?.name ?: key
    }

    val brands: StateFlow<List<Brand>> get() = brandsState

    val stepsByBrand: StateFlow<Map<String, List<InstallStep>>> get() = stepsByBrandState

    /**
     * The lock also covers the blocking fetch, so a second caller waits until the first refresh
     * finishes.
     */
    @Synchronized
    fun warmUp(context: Context) {
        val appCtx = context.applicationContext
        // The cache is read only while the map is empty, so steps already held are not overwritten
        // by the cached copy.
        if (_stepsByBrand.value.isEmpty()) {
            val cached = loadCachedGuides(appCtx)
            if (cached != null) {
                _stepsByBrand.value = cached
            }
        }
        refreshRemote(appCtx)
    }

    fun parseGuideJson(json: String): Map<String, List<InstallStep>>? {
        return try {
            val guide = gson.fromJson(json, GuideJson::class.java)
                ?: return null
            val imageBase = guide.baseImageUrl?.trimEnd('/') ?: ""
            val result = LinkedHashMap<String, List<InstallStep>>()
            val brandList = ArrayList<Brand>()
            for (brandJson in guide.brands ?: emptyList()) {
                // A brand with a missing or blank key is dropped with its aliases and steps.
                val key = brandJson.key?.trim()?.lowercase(Locale.ROOT) ?: continue
                if (key.isEmpty()) continue
                // 名称为空时，优先取含非 ASCII 字符的别名，否则用大写的 key
                val displayName = brandJson.name?.takeIf { it.isNotBlank() }
                    ?: (brandJson.aliases?.find { alias ->
                            alias.any { it > '\u007f' }
                        })
                    ?: key.uppercase(Locale.ROOT)
                brandList.add(Brand(key, displayName))
                val steps =
                    (brandJson.steps ?: emptyList()).map { stepJson ->
                        val imagePath = stepJson.image?.takeIf { it.isNotBlank() }
                        val instruction = stepJson.instruction ?: ""
                        // Relative image paths get the base prefix; http or https URLs, and any
                        // path when no base is set, are kept as they are.
                        InstallStep(
                            instruction,
                            imageUrl = if (imagePath != null && !imagePath.startsWith("http://") && !imagePath.startsWith(
                                    "https://"
                                ) && imageBase.isNotEmpty()
                            ) "$imageBase/${imagePath.trimStart('/')}" else imagePath,
                            imageMd5 = stepJson.imageMd5
                        )
                    }
                // The raw key is added so the brand is found by its own key; if a later brand
                // repeats an alias, its steps replace the earlier ones.
                val brandAliases =
                    (brandJson.aliases ?: emptyList()) + listOfNotNull(brandJson.key)
                brandAliases.forEach { alias ->
                    result[alias.lowercase(Locale.ROOT).trim()] = steps
                }
            }
            // A guide with no usable brand counts as a failure, and the brand list is left as it
            // was.
            if (brandList.isEmpty()) return null
            // Setting the list here means a cache load and a remote refresh both update it.
            _brands.value = brandList
            result
        } catch (e: Exception) {
            LePlayLog.w(TAG, "parse error: ${e.message}")
            null
        }
    }

    fun getStepsForBrand(brand: String): List<InstallStep> {
        val key = brand.lowercase(Locale.ROOT).trim()
        return _stepsByBrand.value[key] ?: emptyList()
    }

    data class Brand(val key: String, val name: String)

    private data class BrandJson(
        @SerializedName("name") val name: String? = null, @SerializedName(
            "key"
        ) val key: String? = null, @SerializedName("aliases") val aliases: List<String>? = null,
        @SerializedName("steps") val steps: List<StepJson>? = null
    )

    private data class GuideJson(
        @SerializedName("version") val version: Int? = null,
        @SerializedName("baseImageUrl") val baseImageUrl: String? = null,
        @SerializedName("brands") val brands: List<BrandJson>? = null
    )

    private data class StepJson(
        @SerializedName("instruction") val instruction: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("imageMd5") val imageMd5: String? = null
    )
}
