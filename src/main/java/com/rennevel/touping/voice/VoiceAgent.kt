/*
 * Routes text from speech or typing through a fixed order of checks: a projection wake word
 * becomes a FeatureRequest, a find-TV intent resets the scan, and everything else goes to the chat
 * model if AI is on. Chat runs on an IO coroutine scope and posts the reply to the GuideSurface on
 * the main thread. Each chat sends the optional system prompt, the stored history and the new
 * query, then appends the exchange to a history that is trimmed to LlmConfig.chatNum entries. The
 * companion object holds the HTTP call shared with requestCorrection, and the most recently
 * created agent.
 */
package com.rennevel.touping.voice

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig.LlmConfig
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.CastPrompts
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.GuideSurface
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.NetworkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.VoiceCommands
import com.hpplay.common.feature.FeatureRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 语音代理：把识别或输入的文本交给大模型（[LlmConfig] 的 chat/completions 接口），
 * 回复交给引导面板播报。投屏唤醒词（"投相册"、"投文档"……）直接请求全部功能里同名的功能；
 * 找电视的请求重置语音扫描，并播报一句找电视的话。
 * 最近 [LlmConfig.chatNum] 条对话随请求带上。
 */
class VoiceAgent(
    private val context: Context,
    private val network: NetworkProvider,
    private val surface: GuideSurface,
    private val aiEnabledProvider: () -> Boolean,
    private val promptProvider: () -> String?,
    private val resetScan: () -> Unit,
    private val featureRequest: (FeatureRequest) -> Unit = {},
) {
    // With SupervisorJob, one failed chat coroutine does not cancel the scope, and later sendText
    // calls can still launch. IO suits the blocking execute call.
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** 对话记录：role 与 content，按时间先后。 */
    private val history = ArrayDeque<Pair<String, String>>()

    // Each new agent replaces the previous one in instance, so text is routed to the newest agent.
    init {
        instance = this
    }

    /** 广播送来的识别文本。 */
    fun onReceiveText(text: String) = sendText(text, "voice")

    // The checks run in this order: empty text, wake word, find-TV intent, AI switch, then chat. A
    // wake word is handled even when AI is off.
    fun sendText(text: String, inputType: String = "text") {
        val query = VoiceCommands.normalize(text.trim())
        // Text that is empty after trimming and normalising is dropped without logging.
        if (query.isEmpty()) return
        commandOf(query)?.let {
            AppLogger.info(TAG, "$inputType command: ${it.featureId}")
            featureRequest(it)
            return
        }
        if (PrefixPhrasePool.matchIntent(query) == PrefixPhrasePool.Intent.FIND_TV) {
            resetScan()
            surface.setText(CastPrompts.findingStep.pickBubble())
            return
        }
        if (!aiEnabledProvider()) {
            AppLogger.info(TAG, "AI off, $inputType text not sent")
            return
        }
        // Errors from chat are logged and the coroutine ends quietly, so nothing is shown on the
        // surface.
        scope.launch {
            val reply = try {
                chat(query)
            } catch (e: Exception) {
                AppLogger.warn(TAG, "chat failed: ${e.message}")
                return@launch
            }
            // An empty reply is not shown; surface updates run on the main thread.
            if (reply.isNotEmpty()) withContext(Dispatchers.Main) { surface.setText(reply) }
        }
    }

    /** The feature of the all-features menu named by a projection wake word in [query], or null. */
    private fun commandOf(query: String): FeatureRequest? {
        // Flattens every row of the current menu config into one list of items to match by name.
        val items = HomeFeatureMenu.rowConfigs.value.flatMap { it.rowInfo }
        // Wake words are tried in projectionWords order, and the first one in the query that names
        // a menu item wins. If a query holds two matching words, the one listed earlier is used.
        return VoiceCommands.projectionWords.filter { it in query }
            .firstNotNullOfOrNull { word -> items.firstOrNull { it.name == word } }
            ?.let { HomeFeatureMenu.featureRequestForType(it.type) }
    }

    private fun chat(query: String): String {
        val messages = JSONArray()
        // A null or blank prompt adds no system message.
        promptProvider()?.takeIf { it.isNotBlank() }?.let {
            messages.put(message("system", it))
        }
        // The history is copied under the lock, so a concurrent chat changing it cannot disturb
        // this iteration.
        val turns = synchronized(history) { history.toList() }
        turns.forEach { (role, content) -> messages.put(message(role, content)) }
        messages.put(message("user", query))
        // If complete throws, the history is left unchanged, because the exchange is appended only
        // after a reply arrives.
        val reply = complete(LlmConfig.model, messages)
        synchronized(history) {
            history.addLast("user" to query)
            history.addLast("assistant" to reply)
            // chatNum counts entries, not exchanges. With chatNum 4 the deque grows to 6 and the
            // oldest two are dropped, keeping the last two exchanges. A negative chatNum is
            // treated as 0 and keeps nothing.
            while (history.size > LlmConfig.chatNum.coerceAtLeast(0)) history.removeFirst()
        }
        return reply
    }

    companion object {
        private const val TAG = "VoiceAgent"

        /** 最近创建的代理，广播接收者把文本交给它。 */
        @Volatile
        var instance: VoiceAgent? = null
            private set

        /** 用 [model] 纠正语音识别文本中的错字；失败时抛出异常。 */
        suspend fun requestCorrection(text: String, model: String): String = withContext(Dispatchers.IO) {
            val messages = JSONArray()
                .put(message("system", "纠正下面语音识别文本中的错别字，只输出纠正后的文本。"))
                .put(message("user", text))
            complete(model, messages).ifEmpty { text }
        }

        private fun message(role: String, content: String) =
            JSONObject().put("role", role).put("content", content)

        /** POST chat/completions，返回第一条回复的文本。 */
        private fun complete(model: String, messages: JSONArray): String {
            val body = JSONObject().put("model", model).put("messages", messages).toString()
            val request = Request.Builder()
                .url(LlmConfig.chatCompletionsUrl)
                .header("Authorization", "Bearer ${LlmConfig.pool.next()}")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            // The body is read before the status check; a non-2xx response throws with its code,
            // and use closes the response on both paths.
            HttpClientFactory().newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                // A missing or empty choices array throws a JSONException, while a missing content
                // field gives an empty string.
                return JSONObject(text).getJSONArray("choices").getJSONObject(0)
                    .getJSONObject("message").optString("content").trim()
            }
        }
    }
}
