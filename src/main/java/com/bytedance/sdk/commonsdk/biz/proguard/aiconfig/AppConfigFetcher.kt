/*
 * Fetches the AI config JSON from the app resource service and hands each model entry to
 * AiConfig.applyServerModel. fetchRaw passes the non-blank rich text, or null, to a callback.
 * fetch suspends on that callback, removes encrypted strings, applies the models and sets
 * isFinished only when at least one model was applied. ensureFetched does nothing once isFinished
 * is set, and otherwise limits the wait when it is given a positive timeout.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.aiconfig

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * 拉取 AI 服务配置（资源位下发的 JSON：models 数组，每项 name + config），
 * 按服务名交给 [AiConfig.applyServerModel]。
 */
object AppConfigFetcher {
    private const val TAG = "AppConfigFetcher"
    private const val APP_CODE = "app_ai_config"
    private const val RESOURCE_CODE = "android"
    private const val ENCRYPTED_PREFIX = "enc:v1:"

    /** 是否已成功拉取并应用过一次服务端配置 */
    @Volatile
    var isFinished: Boolean = false
        private set

    /**
     * 拉取原始配置文本；失败时回调 null。
     */
    fun fetchRaw(callback: (String?) -> Unit) {
        CommonDataSource.getInstance().getAppResource(APP_CODE, RESOURCE_CODE,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    callback(entity?.data?.richText?.takeIf { it.isNotBlank() })
                }

                override fun onFail(msg: String?) {
                    LePlayLog.w(TAG, "fetch config failed: $msg")
                    callback(null)
                }
            })
    }

    /**
     * 拉取并应用配置，返回是否成功。
     */
    suspend fun fetch(): Boolean {
        val raw = suspendCancellableCoroutine<String?> { cont ->
            fetchRaw { if (cont.isActive) cont.resume(it) }
        } ?: return false
        val applied = apply(raw)
        if (applied) isFinished = true
        return applied
    }

    /**
     * 尚未拉取成功时拉取一次；[timeoutMs] 大于 0 时最多等待这么久。
     */
    suspend fun ensureFetched(timeoutMs: Long) {
        if (isFinished) return
        // On timeout, withTimeoutOrNull gives null and isFinished stays false, so the next call
        // fetches again; a timeout of 0 or less waits with no limit.
        if (timeoutMs > 0) withTimeoutOrNull(timeoutMs) { fetch() } else fetch()
    }

    /**
     * Any exception, such as text that is not valid JSON, is logged and turned into false.
     */
    private fun apply(raw: String): Boolean = runCatching {
        val json = JSONObject(raw)
        decryptPayload(json)
        val models = json.optJSONArray("models") ?: return false
        var count = 0
        for (i in 0 until models.length()) {
            val model = models.optJSONObject(i) ?: continue
            val name = model.optString("name").trim()
            val config = model.optJSONObject("config") ?: continue
            // Entries with no config object or with a blank name are skipped and not counted; for
            // example, three entries where one has no name apply two and return true.
            if (name.isEmpty()) continue
            AiConfig.applyServerModel(name, config)
            count++
        }
        LePlayLog.i(TAG, "applied $count service configs")
        count > 0
    }.getOrElse {
        LePlayLog.w(TAG, "bad config: ${it.message}")
        false
    }

    /**
     * 处理下发的加密字段：本版本不持有解密密钥，以 enc:v1: 开头的值一律移除，
     * 不会被当作凭证使用。
     */
    fun decryptPayload(json: JSONObject) {
        // The keys are copied to a list first, so that removing entries does not disturb the
        // iteration over the object's live key iterator.
        val keys = json.keys().asSequence().toList()
        for (key in keys) {
            when (val value = json.opt(key)) {
                is String -> if (value.startsWith(ENCRYPTED_PREFIX)) json.remove(key)
                is JSONObject -> decryptPayload(value)
                is JSONArray -> decryptArray(value)
            }
        }
    }

    private fun decryptArray(array: JSONArray) {
        // Walking from the last index down means a removal does not shift the indexes that are
        // still to be visited.
        for (i in array.length() - 1 downTo 0) {
            when (val value = array.opt(i)) {
                is String -> if (value.startsWith(ENCRYPTED_PREFIX)) array.remove(i)
                is JSONObject -> decryptPayload(value)
                is JSONArray -> decryptArray(value)
            }
        }
    }
}
