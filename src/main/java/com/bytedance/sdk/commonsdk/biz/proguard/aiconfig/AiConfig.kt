package com.bytedance.sdk.commonsdk.biz.proguard.aiconfig

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.bytedance.sdk.commonsdk.biz.proguard.tts.TtsEnabledStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * AI 模型配置中心。
 *
 * 各 AI 服务（ASR/LLM/VL/TTS/Realtime）的 URL、模型名和 Key 带有默认值，
 * 可由服务端下发的配置覆盖（见 [applyServerModel]）。
 *
 * ## Key 轮询策略
 * [KeyPool] 使用 [AtomicInteger] 自增取模实现线程安全的 round-robin，
 * 每次调用 [KeyPool.next] 返回下一个 Key。
 *
 * ## 服务端下发协议
 * 每个 service 配置 JSON 格式：
 * ```
 * {
 *   "api_key":   "sk-xxx",    // 主 Key
 *   "api_key_1": "sk-yyy",    // 备用 Key（可选，按编号连续递增）
 *   ...
 *   "base_url":  "https://...",
 *   "model_id":  "...",
 *   "params":    { ... }
 * }
 * ```
 */
object AiConfig {

    const val TAG = "AiConfig"

    // ── Key 池 ─────────────────────────────────────────────────────────────

    /**
     * 多 Key 轮询池。
     *
     * @param name 池标识（如 "ASR" / "LLM" / "VL" / "TTS" / "Realtime"）
     */
    class KeyPool(private val name: String = "") {

        /**
         * This list also serves as the lock for next(), update() and isEmpty.
         */
        private val keys = mutableListOf<String>()

        /**
         * 线程安全的取模计数器。
         *
         * 每次 [next] 调用执行 incrementAndGet()，对 Key 数量取模得到当前 Key 下标，
         * 从 0 开始递增，不会跳过任何 Key。
         */
        private val counter = AtomicInteger(-1)

        /**
         * 获取下一个 Key（round-robin 轮询）。
         *
         * 在持有 Key 列表锁的情况下，使用 [AtomicInteger.incrementAndGet] 自增取模。
         *
         * @return 当前应使用的 Key；池为空时返回空串
         */
        fun next(): String = synchronized(keys) {
            // mod rather than % keeps the index non-negative after the counter overflows past
            // Int.MAX_VALUE. With 3 keys it yields 0,1,2,0,… and Int.MIN_VALUE.mod(3) gives 1. An
            // empty pool returns "".
            if (keys.isEmpty()) "" else
                keys[counter.incrementAndGet().mod(keys.size)]
        }

        /**
         * 整体替换 Key 列表。
         * 线程安全地替换整个 Key 池（过滤空串），并重置轮询计数器为 -1。
         *
         * @param newKeys 从服务端获取的 Key 列表
         */
        fun update(newKeys: List<String>) {
            synchronized(keys) {
                keys.clear()
                // Empty strings are filtered here so that a non-empty pool never hands out "".
                keys.addAll(newKeys.filter { it.isNotEmpty() })
            }
            // 重置计数器；下次 next() 会从 index 0 开始递增取模，等效于"顺序起步"
            counter.set(-1)
        }

        /** 池是否为空（即没有任何可用 Key） */
        val isEmpty: Boolean get() = synchronized(keys) { keys.isEmpty() }
    }

    // ── ASR ──────────────────────────────────────────────────────────────────

    /** 语音转文字（Paraformer WebSocket） */
    object AsrConfig {
        val pool = KeyPool("ASR")
        @Volatile var url: String = "wss://dashscope.aliyuncs.com/api-ws/v1/inference/"
        @Volatile var model: String = "paraformer-realtime-v2"
        /** 首选模型不可用时的降级模型 */
        @Volatile var fallbackModel: String = "paraformer-realtime-v1"
    }

    // ── LLM ──────────────────────────────────────────────────────────────────

    /** 大语言模型（Qwen OpenAI 兼容接口） */
    object LlmConfig {
        val pool = KeyPool("LLM")
        @Volatile var url: String = "https://dashscope.aliyuncs.com/compatible-mode/v1"
        @Volatile var model: String = "qwen-plus"
        /** 首选模型不可用时的降级模型（服务端下发）*/
        @Volatile var fallbackModel: String = "qwen-turbo"
        /** chat_num 参数（服务端下发，默认 6） */
        @Volatile var chatNum: Int = 6

        /**
         * With the default url this is ".../compatible-mode/v1/chat/completions". The url is read
         * on each access, so it follows server updates.
         */
        val chatCompletionsUrl: String get() = "$url/chat/completions"
    }

    // ── Realtime ─────────────────────────────────────────────────────────────

    /** 实时语音对话（qwen3.5-omni-flash-realtime，服务端下发 URL/模型/降级模型/自动关闭秒数） */
    object RealtimeConfig {
        val pool = KeyPool("Realtime")
        @Volatile var url: String = "wss://dashscope.aliyuncs.com/api-ws/v1/realtime"
        /** 主模型 */
        @Volatile var model: String = "qwen3.5-omni-flash-realtime"
        /** 主模型不可用时使用的备用模型。 */
        @Volatile var fallbackModel: String = "qwen3.5-omni-plus-realtime"
        @Volatile var autoCloseSeconds: Int = 10

        /** 静音检测时长（ms），默认 700ms，服务端下发 */
        @Volatile var silenceDurationMs: Int = 700

        // Realtime 启用状态的可变源
        private val realtimeEnabledState = MutableStateFlow(true)

        /**
         * Realtime AI 是否启用的变化流。
         *
         * 初始值为 `true`。
         */
        val realtimeEnabledFlow: StateFlow<Boolean> = realtimeEnabledState.asStateFlow()

        /** Realtime AI 开关。 */
        var realtimeEnabled: Boolean
            get() = realtimeEnabledState.value
            set(value) {
                // StateFlow emits only when the value differs, so setting the same value does not
                // notify collectors.
                realtimeEnabledState.value = value
            }

        /** 写入缓存中的 Realtime AI 开关状态。 */
        fun applyCachedRealtimeEnabled(cached: Boolean) {
            realtimeEnabledState.value = cached
        }
    }

    // ── TTS ──────────────────────────────────────────────────────────────────

    /**
     * 文字转语音（CosyVoice WebSocket）。
     *
     * [voices] 为按优先级排列的候选 (model, voice) 组合，可由服务端下发。
     */
    object TtsConfig {
        val pool = KeyPool("TTS")
        @Volatile var url: String = "wss://dashscope.aliyuncs.com/api-ws/v1/inference/"

        /** 候选 (model, voice) 列表，按优先级排列，服务端下发 */
        @Volatile var voices: List<Pair<String, String>> = listOf(
            "cosyvoice-v1" to "",
            "cosyvoice-v2" to ""
        )

        /** TTS 默认状态（true=默认开启，false=默认关闭）；设置时同步写入 [TtsEnabledStore] */
        @Volatile var ttsDefault: Boolean = false
            set(value) {
                field = value
                TtsEnabledStore.instance.setEnabled(value)
            }
    }

    // ── VL ───────────────────────────────────────────────────────────────────

    /** 视觉语言理解（qwen3-vl） */
    object VlConfig {
        val pool = KeyPool("VL")
        @Volatile var url: String = "https://dashscope.aliyuncs.com/compatible-mode/v1"
        @Volatile var model: String = "qwen3-vl-plus"

        val chatCompletionsUrl: String get() = "$url/chat/completions"

        /** 首选模型不可用时的降级模型（服务端下发） */
        @Volatile var fallbackModel: String = "qwen3-vl-plus"
    }

    // ── 服务端 Config 注入入口 ─────────────────────────────────────────────

    /**
     * 应用服务端下发的单个 service 配置，按 service_name 路由到对应对象。
     *
     * @param name 服务端 service_name（如 "qwen-asr-android"）
     * @param cfg 该服务的配置 JSON
     */
    fun applyServerModel(name: String, cfg: JSONObject) {
        // A missing params object becomes an empty one, so every params lookup yields "" or null
        // and is skipped.
        val params = cfg.optJSONObject("params") ?: JSONObject()
        // Unrecognised service names are ignored, and no config changes.
        when (name) {
            "qwen-asr-android" -> {
                val keys = parseApiKeys(cfg)
                // An empty key list leaves the current pool as it is instead of emptying it. Each
                // service branch below follows the same rule.
                if (keys.isNotEmpty()) AsrConfig.pool.update(keys)
                cfg.optString("base_url").takeIf { it.isNotEmpty() }?.let { AsrConfig.url = it }
                cfg.optString("model_id").takeIf { it.isNotEmpty() }?.let { AsrConfig.model = it }
                params.optString("fallback_model_id").takeIf { it.isNotEmpty() }?.let { AsrConfig.fallbackModel = it }
            }
            "qwen-llm-android" -> {
                val keys = parseApiKeys(cfg)
                if (keys.isNotEmpty()) LlmConfig.pool.update(keys)
                cfg.optString("base_url").takeIf { it.isNotEmpty() }?.let { LlmConfig.url = it }
                cfg.optString("model_id").takeIf { it.isNotEmpty() }?.let { LlmConfig.model = it }
                params.optString("fallback_model_id").takeIf { it.isNotEmpty() }?.let { LlmConfig.fallbackModel = it }
                // chat_num may arrive as a number or a numeric string. A missing value, a JSON
                // null, a non-integer such as "6.0", or a value of 0 or less keeps the current
                // chatNum.
                params.opt("chat_num")?.toString()?.toIntOrNull()?.takeIf { it > 0 }?.let { LlmConfig.chatNum = it }
                AppLogger.info(TAG, "LLM model=${LlmConfig.model} fallback=${LlmConfig.fallbackModel} " +
                    "chatNum=${LlmConfig.chatNum} url=${LlmConfig.url}")
            }
            "qwen-realtime-android" -> {
                val keys = parseApiKeys(cfg)
                if (keys.isNotEmpty()) RealtimeConfig.pool.update(keys)
                cfg.optString("base_url").takeIf { it.isNotEmpty() }?.let { RealtimeConfig.url = it }
                cfg.optString("model_id").takeIf { it.isNotEmpty() }?.let { RealtimeConfig.model = it }
                params.optString("fallback_model_id").takeIf { it.isNotEmpty() }?.let { RealtimeConfig.fallbackModel = it }
                params.opt("auto_close_seconds")?.toString()?.toIntOrNull()?.let { RealtimeConfig.autoCloseSeconds = it }
                // 静音检测时长（ms），服务端下发后实时生效；限制在 300~2000ms
                params.opt("silence_duration_ms")?.toString()?.toIntOrNull()?.let {
                    // Out-of-range values are clamped, not rejected: 100 becomes 300 and 5000
                    // becomes 2000.
                    RealtimeConfig.silenceDurationMs = it.coerceIn(300, 2000)
                }
                if (params.has("realtime_enabled")) {
                    // The has() check keeps the current value when the field is absent. optBoolean
                    // accepts a boolean or a "true"/"false" string; any other value falls back to
                    // true.
                    RealtimeConfig.realtimeEnabled = params.optBoolean("realtime_enabled", true)
                }
                AppLogger.info(TAG, "Realtime model=${RealtimeConfig.model} fallback=${RealtimeConfig.fallbackModel} " +
                    "autoClose=${RealtimeConfig.autoCloseSeconds}s silence=${RealtimeConfig.silenceDurationMs}ms " +
                    "realtimeEnabled=${RealtimeConfig.realtimeEnabled} url=${RealtimeConfig.url}")
            }
            "qwen-tts-android" -> {
                val keys = parseApiKeys(cfg)
                if (keys.isNotEmpty()) TtsConfig.pool.update(keys)
                cfg.optString("base_url").takeIf { it.isNotEmpty() }?.let { TtsConfig.url = it }
                // An absent field leaves ttsDefault untouched. Assigning it also writes through to
                // TtsEnabledStore via the setter.
                if (params.has("tts_default")) TtsConfig.ttsDefault = params.optBoolean("tts_default", false)
                // 构建 (model, voice) 候选列表，按 model_id / model_id_2 / fallback 顺序
                val plan = listOf(
                    params.optString("model_id")     to params.optString("model_id_voice"),
                    params.optString("model_id_2")   to params.optString("model_id_2_voice"),
                    params.optString("fallback_model_id") to "",
                    cfg.optString("model_id")        to ""
                )
                    .filter { it.first.isNotEmpty() }
                    .distinctBy { "${it.first}|${it.second}" }
                // Blank model ids are dropped, and duplicates are removed by the (model, voice)
                // pair. So ("a","v") and ("a","") both survive. If every model id is empty, the
                // current voices stay in place.
                if (plan.isNotEmpty()) TtsConfig.voices = plan
                // keyCount is the number of keys parsed from this cfg, not the pool size.
                AppLogger.info(TAG, "TTS plan=[${TtsConfig.voices.joinToString { "${it.first}:${it.second.ifEmpty { "<兜底音色>" }}" }}] keyCount=${keys.size} ttsDefault=${TtsConfig.ttsDefault} url=${TtsConfig.url}")
            }
            "qwen-vl-android" -> {
                val keys = parseApiKeys(cfg)
                if (keys.isNotEmpty()) VlConfig.pool.update(keys)
                cfg.optString("base_url").takeIf { it.isNotEmpty() }?.let { VlConfig.url = it }
                cfg.optString("model_id").takeIf { it.isNotEmpty() }?.let { VlConfig.model = it }
                params.optString("fallback_model_id").takeIf { it.isNotEmpty() }?.let { VlConfig.fallbackModel = it }
            }
        }
    }

    /**
     * 对 [primary] 模型发起 [call] 调用，若抛出异常且 [fallback] 非空并与 [primary] 不同，
     * 则降级到 [fallback] 重试一次；否则重新抛出该异常。
     *
     * @param primary 首选模型 ID
     * @param fallback 降级模型 ID（空字符串表示不降级）
     * @param call 实际调用逻辑，接收模型 ID，返回结果
     */
    fun <T> invokeWithFallback(primary: String, fallback: String, call: (model: String) -> T): T {
        return try {
            call(primary)
        } catch (e: Exception) {
            // A fallback equal to the primary would only repeat the same call, so the error is
            // rethrown. An exception from the fallback call propagates, and the primary's
            // exception is then lost.
            if (fallback.isEmpty() || fallback == primary) throw e
            AppLogger.warn(TAG, "primary '$primary' failed, retry with '$fallback': ${e.message}")
            call(fallback)
        }
    }

    // ── 内部工具 ──────────────────────────────────────────────────────────────

    /**
     * 从服务端返回的 cfg JSON 中提取全部 api_key / api_key_N 字段。
     *
     * 提取策略：
     * 1. 先读取 `api_key`（主 Key），若非空则加入列表
     * 2. 再递增读取 `api_key_1` → `api_key_2` → ...，直到遇到第一个空值即停
     * 3. 主 Key 始终排在列表第一位，备用 Key 按编号升序排列
     *
     * @param cfg service 的配置 JSON，包含 api_key、api_key_N 等字段
     * @return 提取到的 Key 列表，已过滤空值；主 Key 总是首位
     */
    private fun parseApiKeys(cfg: JSONObject): List<String> {
        val keys = mutableListOf<String>()
        cfg.optString("api_key").takeIf { it.isNotEmpty() }?.let { keys.add(it) }
        var i = 1
        while (true) {
            // Numbering must be contiguous. With api_key_1 and api_key_3 but no api_key_2, only
            // api_key_1 is read. Suffixed keys are still read when api_key itself is empty, and
            // duplicates are kept, so a repeated key gets more turns in the pool.
            val k = cfg.optString("api_key_$i")
            if (k.isNotEmpty()) keys.add(k) else break
            i++
        }
        return keys
    }
}
