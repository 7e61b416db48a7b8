/*
 * Requests an upload slot from the TV's appControl endpoint, authenticating with the pre-shared
 * key, and reads the assetId from the first element of the JSON result array. The returned id is
 * the value that uploadApk and installApp take as their assetId.
 */
package com.rennevel.tvinstaller.sdk.brand

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches the assetId from the X-Auth-PSK authenticated prepareAppUpload endpoint.
 * Returns the assetId on success, or null on failure.
 */
internal suspend fun fetchAssetId(
    ip: String,
    psk: String,
    installer: SonyBrandInstaller,
): String? {
    return try {
        val request = Request.Builder()
            .url("http://$ip/sony/appControl")
            .post(
                JSONObject().apply {
                    put("method", "prepareAppUpload")
                    put("params", JSONArray())
                    put("id", 1)
                    put("version", "1.0")
                }.toString().toRequestBody("application/json".toMediaType())
            )
            .header("X-Auth-PSK", psk)
            .build()

        // The HTTP status is not checked, so only a body shaped like {"result":[{"assetId":...}]}
        // yields an id.
        installer.short.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: "{}"
            // A missing body falls back to "{}", which parses but has no result, so the chain
            // below ends in null.
            val json = JSONObject(body)
            val resultArray = json.optJSONArray("result")
            resultArray?.optJSONObject(0)?.optString("assetId")
        }
    } catch (e: Throwable) {
        // Any failure, including a network error or a body that is not JSON, returns null.
        null
    }
}
