/*
 * Connects a search request to a coroutine waiting on a list of ModelItem by parsing the body with
 * VideoRecommendManager.parseSearchResult. A null body, a parse error and an HTTP failure each
 * resume with an empty list, and query only tags the log lines.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.google.gson.JsonObject
import com.hpplay.waterrabbit.http.HttpCallBack
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class SearchCallback(
    private val cont: CancellableContinuation<List<ModelItem>>,
    private val query: String,
) : HttpCallBack<JsonObject>() {
    override fun onSuccess(result: JsonObject?) {
        // Checking before any work means a cancelled caller is neither parsed for nor resumed.
        if (!cont.isActive) return
        if (result == null) {
            AppLogger.warn(LOG_TAG, "search[$query]: empty data in response")
            cont.resume(emptyList())
            return
        }
        val parseResult = runCatching { VideoRecommendManager.parseSearchResult(JSONObject(result.toString())) }
        if (parseResult.isFailure) {
            AppLogger.warn(LOG_TAG, "search[$query] parse error: ${parseResult.exceptionOrNull()?.message}")
            cont.resume(emptyList())
        } else {
            cont.resume(parseResult.getOrDefault(emptyList()))
        }
    }

    /**
     * The failure is logged even when the caller is gone; only the resume is guarded by isActive.
     */
    override fun onFailure(code: Int, msg: String?) {
        AppLogger.warn(LOG_TAG, "search[$query] failed: code=$code msg=$msg")
        if (cont.isActive) cont.resume(emptyList())
    }
}
