/*
 * Keeps the low-latency option list and its title as StateFlows, seeded from a preferences cache
 * or the built-in presets, then replaced once from a remote resource. refresh goes through
 * tryBeginFetch, which may first wait for SDK auth through a listener, and then calls fetchRemote.
 * A successful fetch sets remoteApplied and passes the richText to applyRichText, and a failed one
 * schedules a retry on the main thread. Parsed configs go through stageOrApply, which holds them
 * in pendingConfig while any casting flag is set, so applyPending must be called after the session
 * ends to publish them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 低延迟(防卡顿)选项配置仓库.
 *
 * 数据来源: 远端资源接口 (appplay_latency_strategy). 远端配置决定 [items] 与 [title]:
 *
 *  - 远端配置解析成功 -> 使用远端配置;
 *  - 请求/解析失败 -> 保留当前配置 (初始为缓存, 无缓存则为 [LatencyPresets.presets] 内置兜底);
 *  - 远端 richText 为空 -> 清缓存, 回退内置兜底.
 *
 * richText 为 JSON 字符串, 结构 {"title":"...", "items":[{id,title,desc,is_default,latency_sec},...]}.
 * latency_sec 为 double 秒; 前 3 项中必须包含 0 延迟(关闭防卡顿)选项.
 *
 * 失败重试: 按 [retryDelaysMs] 渐进(2s/5s/15s)最多 3 次.
 * 复合读-判-写由 [lock] 串行化 ([tryBeginFetch]/[removeAuthWait]).
 */
object LagStrategyRepo {

    private const val TAG = "LagStrategyRepo"

    /** 远端资源: 拉取参数 [RESOURCE_NAME]+[RESOURCE_KEY]. */
    private const val RESOURCE_NAME = "appplay_latency_strategy"
    private const val RESOURCE_KEY = "app_mirror_latency_strategy"

    /** richText 落盘缓存 key (SpUtils). */
    private const val CACHE_KEY = "app_mirror_latency_strategy_cache"

    /** 远端请求失败重试间隔, 上限 3 次(2s/5s/15s). */
    private val retryDelaysMs = longArrayOf(2000, 5000, 15000)

    /** items 最大数 (超出截断). */
    private const val MAX_OPTIONS = 3

    /** 区间上限 (毫秒), latency_sec clamp 至 [0, MAX_LATENCY_MS]. */
    private const val MAX_LATENCY_MS = 5000L

    /** 内置兜底标题 (远端 title 缺省时沿用). */
    const val DEFAULT_TITLE = "防卡顿"

    /** richText JSON 结构. */
    private data class LagConfigDto(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<LagItemDto>? = null,
    )

    /** richText items 元素. id=业务标识, title=选项名, desc=描述, is_default=默认, latency_sec=double 秒. */
    private data class LagItemDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("is_default") val isDefault: Boolean = false,
        @SerializedName("latency_sec") val latencySec: Double = -1.0,
    ) {
        /**
         * 映射为运行态选项.
         *
         * latency_sec(double 秒) 为唯一延迟来源; NaN 或负数 -> 丢弃.
         * 换算毫秒并 clamp 到 [0, MAX_LATENCY_MS].
         * id 为空白 -> null. title 缺失 -> 丢弃.
         */
        fun toOption(): LagOption? {
            val label = title?.takeIf { it.isNotBlank() } ?: return null
            val raw = latencySec
            if (raw.isNaN() || raw < 0) return null
            // Seconds become milliseconds with rounding, e.g. 0.8 -> 800 and 7.5 -> 7500, which
            // the next line clamps to 5000 and logs; negatives and NaN were already dropped above.
            val rawMs = Math.round(raw * 1000)
            val ms = rawMs.coerceIn(0L, MAX_LATENCY_MS)
            if (ms != rawMs) {
                LePlayLog.w(TAG, "latency_sec=$latencySec of '$label' clamped to ${ms}ms")
            }
            return LagOption(
                title = label,
                desc = desc ?: "",
                isDefault = isDefault,
                srtLatencyMs = ms.toInt(),
                id = id?.takeIf { it.isNotBlank() },
            )
        }
    }

    private val gson = Gson()

    /** fetching/authListenerRegistered 读-判-写串行化锁. */
    private val lock = Any()

    /** 主线程 Handler, 用于失败重试定时器. */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so that removeCallbacks can cancel whichever retry is pending.
     */
    private val retryRunnable = Runnable { retryFetch() }

    /** 已拉取的 richText 内存镜像 + SpUtils 落盘 ([saveCache] 写入). */
    @Volatile
    private var cachedRichText: String = runCatching {
        com.hpplay.common.util.SpUtils.getString(CACHE_KEY, "")
    }.getOrDefault("") ?: ""

    /** 初始化时解析缓存 -> title/items 初值 (缓存空或解析失败 -> 内置兜底). */
    private val cachedConfig: Pair<String?, List<LagOption>>? =
        cachedRichText.takeIf { it.isNotBlank() }?.let { parseRichText(it, "cache") }

    /** 远端请求成功后置位, 此后不再请求远端资源. */
    @Volatile
    private var remoteApplied = false

    /** 远端请求进行中标记. 写: [tryBeginFetch]/[fetchRemote]. */
    @Volatile
    private var fetching = false

    /** SDK 鉴权 listener 注册标识: 鉴权成功后再请求. */
    @Volatile
    private var authListenerRegistered = false

    private val authListener = object : SDKManager.AuthStateListener {
        override fun onAuthSuccess() {
            // Refreshes only if this call is the one that unregistered the listener, so a fetch
            // that tryBeginFetch already started after auth is not started twice.
            if (removeAuthWait()) refresh()
        }
    }

    /** 当前选项集 (远端配置或缓存, 否则内置兜底). */
    private val itemsState = MutableStateFlow(cachedConfig?.second ?: LatencyPresets.presets)
    val items: StateFlow<List<LagOption>> = itemsState

    /** 当前标题 (远端请求提供则覆盖, 否则沿用内置兜底 [DEFAULT_TITLE]). */
    private val titleState = MutableStateFlow(cachedConfig?.first ?: DEFAULT_TITLE)
    val title: StateFlow<String> = titleState

    /** 投放进行中到达的配置暂存于此, 由 [applyPending] 在会话结束后应用. */
    @Volatile
    private var pendingConfig: Pair<String?, List<LagOption>>? = null

    /** 解析 [richText] JSON -> (title?, items) 并应用; 为空时清缓存并回退内置兜底. */
    private fun applyRichText(richText: String?) {
        // Reached only after a successful fetch; a blank remote richText is treated as a reset,
        // not a failure, so the cache is emptied too.
        if (richText.isNullOrBlank()) {
            // richText 为空: 清缓存, 回退内置兜底.
            LePlayLog.i(TAG, "richText empty (remote): clear cache, back to builtin")
            saveCache("")
            stageOrApply(null to LatencyPresets.presets, "remote-empty")
            return
        }
        // A malformed or rejected config returns here and leaves both the cache and the current
        // options unchanged.
        val cfg = parseRichText(richText, "remote") ?: return
        saveCache(richText)
        stageOrApply(cfg, "remote")
    }

    /**
     * 复合读-判-写: 仅当远端配置未应用、未在请求中且 SDK 已鉴权时置
     * [fetching] -> 返回 true. 未鉴权时注册一次 auth listener.
     */
    private fun tryBeginFetch(): Boolean = synchronized(lock) {
        if (remoteApplied || fetching) return false
        val sdk = SDKManager.getInstance()
        if (!sdk.isAuthSuccess) {
            if (!authListenerRegistered) {
                authListenerRegistered = true
                LePlayLog.i(TAG, "fetch wait sdk auth")
                sdk.addAuthStateListener(authListener)
            }
            // Checks auth again after registering, so an auth that finished just before
            // registration is not missed; in that case the listener is removed here and the fetch
            // goes ahead, otherwise the fetch waits for the callback.
            if (!sdk.isAuthSuccess) return false
            if (!removeAuthWait()) return false
        }
        fetching = true
        return true
    }

    /** 移除 auth listener; 已注册时返回 true. */
    private fun removeAuthWait(): Boolean = synchronized(lock) {
        // Runs under the same reentrant lock as tryBeginFetch, so only one caller can see the flag
        // set and remove the listener.
        if (!authListenerRegistered) return false
        authListenerRegistered = false
        SDKManager.getInstance().removeAuthStateListener(authListener)
        true
    }

    @Volatile private var retryCount = 0
    @Volatile private var retryScheduled = false

    private fun scheduleRetry() {
        // At most one retry is pending at a time, and at most three are scheduled until the count
        // is reset; the first failure waits 2000 ms, the second 5000 ms, the third 15000 ms, and a
        // fourth schedules nothing.
        if (retryScheduled || retryCount >= retryDelaysMs.size) return
        retryScheduled = true
        handler.postDelayed(retryRunnable, retryDelaysMs[retryCount++])
    }

    private fun resetRetry() {
        retryCount = 0
        retryScheduled = false
        handler.removeCallbacks(retryRunnable)
    }

    /**
     * richText 解析.
     * 空 -> null; 解析失败/无有效项 -> null (旧配置保留);
     * 解析成功 -> (title?, items [已 clamp/映射]).
     */
    private fun parseRichText(richText: String?, src: String): Pair<String?, List<LagOption>>? {
        if (richText.isNullOrBlank()) {
            LePlayLog.i(TAG, "richText empty ($src)")
            return null
        }
        // 解析失败(非法 JSON 等) -> null, 保留旧配置.
        val dto = runCatching { gson.fromJson(richText, LagConfigDto::class.java) }
            .onFailure { LePlayLog.w(TAG, "parse richText fail ($src): ${it.message}") }
            .getOrNull() ?: return null
        // Items that toOption rejects (blank title, negative or NaN latency) are dropped before
        // dedup and capping.
        val validOptions = dto.items.orEmpty()
            .mapNotNull { it.toOption() }
        // Keeps the first option for each idOrTitle value, so two items with the same key leave
        // one, and the log below fires.
        val options = validOptions.distinctBy { it.idOrTitle }
        if (options.size != validOptions.size) {
            LePlayLog.w(TAG, "duplicate id/title in items ($src), keep first of each")
        }
        if (options.isEmpty()) {
            LePlayLog.w(TAG, "no valid item in richText ($src)")
            return null
        }
        if (options.size > MAX_OPTIONS) {
            LePlayLog.w(TAG, "${options.size} items ($src), keep first $MAX_OPTIONS")
        }
        // Capping happens after dedup, so the options kept are the first three distinct valid
        // items.
        val capped = options.take(MAX_OPTIONS)
        // 前3项必须含"关闭防卡顿"(0 延迟)选项, 否则拒绝整份配置.
        if (capped.none { !it.hasLatency }) {
            LePlayLog.w(TAG, "no 0-latency(关闭) option in first $MAX_OPTIONS ($src), reject config")
            return null
        }
        val title = dto.title?.takeIf { it.isNotBlank() }
        return title to capped
    }

    /** 触发远端资源请求. 失败时保留当前配置并 [scheduleRetry] 重试. */
    private fun fetchRemote() {
        // runCatching covers exceptions that getAppResource throws synchronously; request failures
        // arrive through onFail instead.
        runCatching {
            CommonDataSource.getInstance().getAppResource(
                RESOURCE_NAME,
                RESOURCE_KEY,
                object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                    override fun onFail(msg: String?) {
                        // fetching is cleared before a retry is scheduled, so the later refresh
                        // can get through tryBeginFetch.
                        fetching = false
                        LePlayLog.w(TAG, "fetch fail: $msg, keep ${itemsState.value.size} options")
                        scheduleRetry()
                    }

                    override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                        fetching = false
                        val data = entity?.data
                        if (data == null) {
                            LePlayLog.w(TAG, "fetch ok but data null, keep ${itemsState.value.size} options")
                            scheduleRetry()
                            return
                        }
                        // Set before applying, so any later refresh, retry or network event
                        // returns without a new request, whatever the richText turns out to be.
                        remoteApplied = true
                        resetRetry()
                        applyRichText(data.richText)
                    }
                },
            )
        }.onFailure {
            fetching = false
            LePlayLog.w(TAG, "fetch error: ${it.message}, keep current")
            scheduleRetry()
        }
    }

    /** 重试定时器回调: 网络可用才重发. */
    private fun retryFetch() {
        // The flag is cleared first so that a failure in this attempt can schedule the next delay;
        // if the network is down, nothing is sent and no further retry is scheduled here.
        retryScheduled = false
        if (NetWorkUtils.isAvailable(Utils.getContext())) refresh()
    }

    /** 是否处于投放会话中 (含 [LagStrategyStore.switchingFlow]). */
    private val isCastingActive: Boolean
        get() = LelinkMirrorManager.isActive().value ||
            WebCastController.isActive().value ||
            WebCastController.isStarting().value ||
            LagStrategyStore.switchingFlow.value

    /** 投放中 -> 暂存 [pendingConfig] 不立即应用; 非投放中 -> 立即 [applyConfig]. */
    private fun stageOrApply(cfg: Pair<String?, List<LagOption>>, src: String) {
        if (isCastingActive) {
            pendingConfig = cfg
            LePlayLog.i(TAG, "config staged ($src): casting in progress, apply at session boundary")
            return
        }
        applyConfig(cfg, src)
    }

    /** 把解析出的 (title, items) 发布到 StateFlow 并刷新选中档位. */
    private fun applyConfig(cfg: Pair<String?, List<LagOption>>, src: String) {
        // Cleared even when nothing changed, so a staged config is applied at most once and a
        // newer one replaces an older one.
        pendingConfig = null
        val newTitle = cfg.first ?: DEFAULT_TITLE
        // 未变更 -> 跳过.
        if (newTitle == titleState.value && cfg.second == itemsState.value) {
            LePlayLog.i(TAG, "config unchanged ($src)")
            return
        }
        titleState.value = newTitle
        itemsState.value = cfg.second
        LePlayLog.i(TAG, "config applied ($src): title=$newTitle items=${cfg.second.map { "${it.label}/${it.latencyMs}ms" }}")
        // 配置变更 -> 刷新选中档位.
        LagStrategyStore.refreshSelectedOption()
    }

    /** 应用投放期间暂存的配置. 无暂存 -> 无操作. */
    fun applyPending() {
        val cfg = pendingConfig ?: return
        applyConfig(cfg, "pending")
    }

    /** 对外入口: 远端配置未应用时请求远端资源; 未鉴权时等待鉴权成功后再请求. */
    fun refresh() {
        if (!tryBeginFetch()) return
        fetchRemote()
    }

    /** 网络可用时触发: 远端配置未应用时重置重试并重新请求. */
    fun onNetworkAvailable() {
        // Does the same reset as resetRetry and then calls refresh; does nothing after a
        // successful fetch or when there is no network.
        if (!remoteApplied && NetWorkUtils.isAvailable(Utils.getContext())) {
            retryCount = 0
            retryScheduled = false
            handler.removeCallbacks(retryRunnable)
            refresh()
        }
    }

    private fun saveCache(richText: String) {
        // Skips the write when the text is unchanged; apply writes to preferences asynchronously,
        // and any exception is swallowed.
        if (cachedRichText == richText) return
        cachedRichText = richText
        runCatching { SpUtils.getEdit().putString(CACHE_KEY, richText).apply() }
    }
}
