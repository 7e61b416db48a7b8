/*
 * Parses the JSON response of an eTag-to-URL lookup and passes the first non-empty URL to the
 * callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.upload

import com.hpplay.sdk.source.log.SourceLog

/** 解析 eTag 对应 URL 的回调。*/
internal class ETagUrlCallback(
    private val taskId: Int,
    private val callback: (String?) -> Unit
) : (String?) -> Unit {
    override fun invoke(responseBody: String?) {
        // If the generation has moved past this task's id, the response is dropped and the
        // callback is never called.
        if (taskId != UploadUtils.generation.get()) return
        var url: String? = null
        try {
            if (!responseBody.isNullOrEmpty()) {
                val resp = UploadUtils.gson.fromJson(responseBody, UploadUtils.EtagUrlResponse::class.java)
                if (resp != null && resp.code == 200) {
                    val u = resp.data?.firstOrNull()
                    if (!u.isNullOrEmpty()) url = u
                }
            }
        } catch (e: Exception) {
            SourceLog.w("UploadUtils", "[BIZ] eTag URL parse failed: ${e.message}")
        }
        // Called with null for an empty body, a code other than 200, a missing or empty data list,
        // an empty first entry, or a parse exception.
        callback.invoke(url)
    }
}
