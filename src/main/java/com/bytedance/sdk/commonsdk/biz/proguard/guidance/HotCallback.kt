/*
 * Connects the hot-list HTTP request to a suspended coroutine by parsing the body with
 * VideoRecommendManager.parseHotGroups and resuming the waiting continuation with the result. A
 * null body, a parse error and an HTTP failure each resume with an empty RecommendResult, so the
 * caller sees failure only as no categories.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoRecommendManager.RecommendResult
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.google.gson.JsonObject
import com.hpplay.waterrabbit.http.HttpCallBack
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class HotCallback(
    private val cont: CancellableContinuation<RecommendResult>,
) : HttpCallBack<JsonObject>() {
    override fun onSuccess(result: JsonObject?) {
        // Skips a continuation that was cancelled or already resumed.
        if (!cont.isActive) return
        if (result == null) {
            AppLogger.warn(LOG_TAG, "hot: empty data in response")
            cont.resume(RecommendResult(emptyList()) )
            return
        }
        // The Gson tree is re-read through its JSON text into the org.json object that
        // parseHotGroups takes, and runCatching covers both steps.
        val parseResult = runCatching { VideoRecommendManager.parseHotGroups(JSONObject(result.toString())) }
        if (parseResult.isFailure) {
            AppLogger.warn(LOG_TAG, "hot parse error: ${parseResult.exceptionOrNull()?.message}")
            cont.resume(RecommendResult(emptyList()) )
        } else {
            cont.resume(parseResult.getOrDefault(RecommendResult(emptyList())))
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        AppLogger.warn(LOG_TAG, "hot failed: code=$code msg=$msg")
        if (cont.isActive) cont.resume(RecommendResult(emptyList()))
    }
}
