/*
 * Holds per-format file limits and document credentials. They are loaded first from a locally
 * cached raw payload and then from a server fetch through AppConfigFetcher. applyConfig is the
 * single path that parses a payload. It rejects the payload unless the wps_doc_config model
 * carries non-empty, decrypted credentials, and only then swaps in rules, appId, apiKey and
 * baseUrl and forwards them to DocImgConfig. The query methods read those fields and let
 * everything through while no credentials exist. ensureLoaded, whenReady and the await methods
 * share the fetching flag and the callback list, so callers that arrive during a fetch only queue
 * behind it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocImgConfig
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * 投屏文档接口配置 — 从配置中心 model `wps_doc_config` 读取。
 *
 * **配置结构**：
 * - 外层：`app_id`  `api_key`  `base_url`
 * - `params`：`{ ext: { enabled, pages, max_mb } }`  —— `pages` <2/缺失=不控数；
 *   `max_mb` 为该格式大小上限(MB)，0/缺失=不控
 *
 * **覆盖规则**：
 * - 配置缓存在本机；服务器配置应用成功才覆盖缓存，失败/未配置保持现有版本不变
 *
 * **读取策略 — 默认放行 + 拿到配置后校验**：
 * - 本地无任何配置 → 全部放行，不拦截
 * - 已拿到配置 → 逐格式校验开关/页数/大小
 */
object WpsDocConfig {
    private const val LOG_TAG = "WpsDocConfig"
    private const val MODEL_NAME = "wps_doc_config"
    /**
     * The stored value is the raw server string as received, before decryptPayload runs, so every
     * load from cache decrypts it again.
     */
    private const val RAW_CACHE_KEY = "wps_doc_config_raw"

    /** 密钥加密前缀；出现即表示密钥未解密，不可当密钥用 */
    private const val ENCRYPTED_PREFIX = "enc:v1:"

    /** 任一格式的校验规则 */
    data class FormatRule(val enabled: Boolean, val pages: Int, val maxMb: Double)

    // 服务器配置应用成功后置 true；之后 ensureLoaded 不再发起拉取
    @Volatile private var loadedFromServer = false

    // 运行期配置（空 = 未拿到；凭证为空时各校验全部放行）
    @Volatile private var rules: Map<String, FormatRule> = emptyMap()
    /**
     * appId and apiKey together decide hasCredentials, and both are written only after a config
     * passes validation; baseUrl may still be empty.
     */
    @Volatile private var appId: String = ""
    @Volatile private var apiKey: String = ""
    @Volatile private var baseUrl: String = ""

    /**
     * Holds listeners waiting for the current fetch; FetchCallback snapshots and clears this list,
     * then calls each listener with hasCredentials().
     */
    private val onReadyCallbacks = mutableListOf<(Boolean) -> Unit>()

    // 请求进行中标志，防止重复拉取
    @Volatile private var fetching = false
    // 本地缓存是否已尝试加载
    @Volatile private var cacheLoadAttempted = false

    // 选择器分类（决定文件选择器展示哪些分组）
    private val PICKER_CATEGORIES: Map<String, Set<String>> = linkedMapOf(
        "ppt" to setOf("ppt", "pptx"),
        "pdf" to setOf("pdf"),
        "doc" to setOf("doc", "docx")
    )

    /**
     * Returned by getEnabledCategories before credentials exist, and matches the keys of
     * PICKER_CATEGORIES.
     */
    private val DEFAULT_FORMATS = arrayOf("ppt", "pdf", "doc")

    /**
     * 查找指定格式的校验规则（ext 不区分大小写，无点号）
     */
    private fun findRule(ext: String): FormatRule? =
        rules[ext.lowercase()]

    /**
     * 是否可放行：未拿到任何配置全部放行；已拿到配置则必须显式放行该格式
     */
    fun isAllowed(ext: String): Boolean =
        if (hasCredentials()) isFormatEnabled(ext) else true

    /**
     * 格式是否已启用（无点号）
     */
    fun isFormatEnabled(ext: String): Boolean =
        findRule(ext)?.enabled == true

    /**
     * 是否已拿到完整凭证（配置到位才可控；否则各校验方法全部默认放行）
     */
    fun hasCredentials(): Boolean =
        appId.isNotEmpty() && apiKey.isNotEmpty()

    /**
     * 最大页数（pages；<2 表示不控数，返回 0）。
     */
    fun getMaxPages(ext: String): Int {
        // pages=10 returns 10; pages=1, pages=0 or a missing rule returns 0, which means no page
        // limit.
        return findRule(ext)?.takeIf { it.pages >= 2 }?.pages ?: 0
    }

    /**
     * 最大大小（字节，max_mb×1024×1024）。
     * 未配置该格式或 max_mb<=0 → null。
     */
    fun getMaxBytes(ext: String): Long? =
        findRule(ext)?.takeIf { it.maxMb > 0 }?.let {
            (it.maxMb * 1024 * 1024).toLong()
        }

    /**
     * 该格式大小上限（MB）；未配置 → 0.0。
     */
    fun getMaxMb(ext: String): Double =
        findRule(ext)?.takeIf { it.maxMb > 0 }?.maxMb ?: 0.0

    /**
     * 超限提示文案：未配置 → null；否则「选择文件过大，不能超过${maxMb}M」（整数不带小数）。
     */
    fun getTooLargeMessage(ext: String): String? {
        val maxMb = getMaxMb(ext)
        if (maxMb <= 0) return null
        // Whole values drop the decimal part, so maxMb=20.0 gives "20", while 2.5 stays "2.5".
        val mb = if (maxMb % 1.0 == 0.0) maxMb.toLong().toString() else maxMb.toString()
        return "选择文件过大，不能超过${mb}M"
    }

    /**
     * 文件选择器扩展名过滤（带点号）：已拿到配置时只保留已启用的格式，未拿到则全部保留。
     * 结果为空时返回只含一个空字符的数组。
     */
    fun getPickerFilters(): Array<String> {
        // The flattened order is ppt, pptx, pdf, doc, docx, and each entry survives only if
        // isAllowed passes, so with no credentials all five are kept.
        val enabledExts = PICKER_CATEGORIES.values.flatten().filter { isAllowed(it) }
        return if (enabledExts.isEmpty()) {
            // When every format is disabled, the caller gets a one-element placeholder array
            // rather than an empty one.
            arrayOf("\u0000")
        } else {
            enabledExts.map { ".$it" }.toTypedArray()
        }
    }

    /**
     * 加载缓存（仅首次）；若尚未成功应用服务器配置且没有请求在途，则拉取一次
     */
    fun ensureLoaded() {
        loadFromCache()
        // After a successful server apply, no further fetch is made; a failed fetch leaves
        // loadedFromServer false, so the next call retries.
        if (!loadedFromServer && !fetching) {
            requestFetch(null)
        }
    }

    /**
     * 加载缓存（仅首次）并请求拉取，完成后回调是否已有凭证
     */
    fun whenReady(onDone: (Boolean) -> Unit) {
        loadFromCache()
        // Unlike ensureLoaded, this requests a fetch even after a server config was applied, so
        // onDone fires only when a fetch completes.
        requestFetch(onDone)
    }

    /**
     * 异步拉取配置；请求在途时只登记回调
     */
    private fun requestFetch(onDone: ((Boolean) -> Unit)?) {
        if (onDone != null) onReadyCallbacks.add(onDone)
        // While a fetch is in flight, the callback is only queued; FetchCallback clears fetching
        // before running the queue.
        if (fetching) return
        fetching = true
        AppConfigFetcher.fetchRaw(FetchCallback)
    }

    /**
     * 解析并应用配置：解密密钥、校验凭证、更新规则；fromServer=true 时写入缓存并标记已从服务器拉取。
     * 返回是否应用成功（失败时保持现状）。
     */
    private fun applyConfig(raw: String, fromServer: Boolean): Boolean = runCatching {
        val json = JSONObject(raw)
        AppConfigFetcher.decryptPayload(json) // 先解密密钥，后续凭证校验才有意义
        // A payload without a models array, or without the named model, returns false and leaves
        // the current state unchanged.
        val models = json.optJSONArray("models") ?: return@runCatching false
        var config: JSONObject? = null
        for (i in 0 until models.length()) {
            val m = models.optJSONObject(i) ?: continue
            if (m.optString("name").trim() == MODEL_NAME) {
                config = m.optJSONObject("config"); break
            }
        }
        if (config == null) {
            LePlayLog.w(LOG_TAG, "model '$MODEL_NAME' not found in config")
            return@runCatching false
        }
        val id = config.optString("app_id").trim()
        val key = config.optString("api_key").trim()
        // 凭证非空且已解密（不以 enc:v1: 开头），否则不应用整份配置
        if (id.isEmpty() || key.isEmpty() || key.startsWith(ENCRYPTED_PREFIX)) {
            LePlayLog.w(LOG_TAG, "credentials invalid: app_id empty=${id.isEmpty()} api_key empty=${key.isEmpty()} undecrypted=${key.startsWith(ENCRYPTED_PREFIX)}")
            return@runCatching false
        }
        // Each key of params is an extension and non-object values are skipped; fields absent from
        // an entry default to enabled, no page limit and no size limit.
        val params = config.optJSONObject("params") ?: JSONObject()
        val newRules = HashMap<String, FormatRule>()
        params.keys().forEach { ext ->
            params.optJSONObject(ext)?.let {
                newRules[ext.lowercase()] = FormatRule(
                    enabled = it.optBoolean("enabled", true),
                    pages = it.optInt("pages", 0),
                    maxMb = it.optDouble("max_mb", 0.0)
                )
            }
        }
        // Rules are replaced as a whole, so a format missing from the new params counts as
        // disabled once credentials exist.
        rules = newRules
        appId = id
        apiKey = key
        baseUrl = config.optString("base_url").trim()
        // 将凭证与 base_url 同步给 DocImgConfig
        DocImgConfig.configure(id, key, baseUrl)
        // Configs loaded from cache are not written back and do not set loadedFromServer, so
        // ensureLoaded still fetches after a cache hit.
        if (fromServer) {
            SpUtils.putString(RAW_CACHE_KEY, raw)
            loadedFromServer = true
        }
        LePlayLog.i(
            LOG_TAG,
            "applied (${if (fromServer) "server" else "cache"}): app_id=$id formats=${newRules.map { "${it.key}:${if (it.value.enabled) "on" else "off"}/${it.value.pages}p/${it.value.maxMb}MB" }}"
        )
        true
    }.getOrElse {
        // Any parse or decryption exception ends here as false; an exception raised before rules
        // is reassigned leaves all fields as they were.
        LePlayLog.w(LOG_TAG, "apply failed: ${it.message}")
        false
    }

    /**
     * 首次调用时从本地缓存加载；无缓存则规则为空(全放行)，等待服务器拉取
     */
    private fun loadFromCache() {
        // Runs at most once even when the cache is empty or invalid; later calls rely on the
        // fields already set.
        if (cacheLoadAttempted) return
        cacheLoadAttempted = true
        // An empty stored string counts as no cache.
        val cached = SpUtils.getString(RAW_CACHE_KEY, "") ?: ""
        if (cached.isNotEmpty() && applyConfig(cached, fromServer = false)) {
            LePlayLog.i(LOG_TAG, "loaded from cache")
        }
    }

    // fetchRaw 的结果回调
    private object FetchCallback : ((String?) -> Unit) {
        override fun invoke(result: String?) {
            // Cleared first, so a callback run below can start a new request through requestFetch.
            fetching = false
            val applied = result != null && applyConfig(result, fromServer = true)
            if (!applied) {
                // 失败：保持现有配置不变
                LePlayLog.w(LOG_TAG, "server config unavailable, keep ${if (hasCredentials()) "cached" else "none"}")
            }
            // 无论成功与否都通知等待方，传入是否已有凭证
            val callbacks = onReadyCallbacks.toList()
            // The list is cleared before the copy is invoked, so a callback registered during
            // invocation waits for the next fetch.
            onReadyCallbacks.clear()
            callbacks.forEach { it(hasCredentials()) }
        }
    }

    /**
     * 等待配置就绪：已有凭证直接返回 true；否则在请求进行中时每 50ms 检查一次，最多等待 [timeoutMs]。
     * 返回是否已有凭证。
     */
    suspend fun awaitReady(timeoutMs: Long = 3000L): Boolean {
        if (hasCredentials()) return true
        val deadline = System.currentTimeMillis() + timeoutMs
        // Polling stops when credentials appear, the fetch finishes or the deadline passes; with
        // no fetch in flight it returns at once without starting one, and the default 3000 ms
        // allows about 60 checks.
        while (!hasCredentials() && fetching && System.currentTimeMillis() < deadline) {
            delay(50)
        }
        return hasCredentials()
    }

    /** 已有凭证直接返回 true；否则拉取一次，等它应用完再返回是否已有凭证。 */
    suspend fun awaitConfigReady(): Boolean = hasCredentials() ||
        suspendCancellableCoroutine { cont -> whenReady { if (cont.isActive) cont.resume(it) } }

    /**
     * 已启用的分组（至少含一个已启用格式）；未拿到配置时返回全部默认分组
     */
    fun getEnabledCategories(): Array<String> {
        // With credentials, a group is kept when any of its extensions has an enabled rule; for
        // example, only pptx enabled still keeps ppt.
        if (!hasCredentials()) return DEFAULT_FORMATS
        val enabled = PICKER_CATEGORIES.filter { (_, exts) ->
            exts.any { isFormatEnabled(it) }
        }.keys
        return enabled.toTypedArray()
    }
}
