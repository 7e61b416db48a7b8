/*
 * Tells the TV over appControl to install the APK already uploaded under the given assetId,
 * authenticating with the pre-shared key. It reports the outcome as a boolean.
 */
package com.rennevel.tvinstaller.sdk.brand

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Issues the installApp command via X-Auth-PSK to install the previously uploaded APK.
 * Returns true on success.
 */
internal suspend fun installApp(
    ip: String,
    psk: String,
    installer: SonyBrandInstaller,
    assetId: String,
): Boolean {
    return try {
        val request = Request.Builder()
            .url("http://$ip/sony/appControl")
            .post(
                JSONObject().apply {
                    put("method", "installApp")
                    // params is a one-element array, for example [{"assetId":"abc"}].
                    put("params", JSONArray().put(JSONObject().put("assetId", assetId)))
                    put("id", 2)
                    put("version", "1.0")
                }.toString().toRequestBody("application/json".toMediaType())
            )
            .header("X-Auth-PSK", psk)
            .build()

        // Any 2xx status counts as success, and the response body is never read.
        installer.short.newCall(request).execute().use { response ->
            response.isSuccessful
        }
    } catch (e: Throwable) {
        // Network and other failures return false instead of propagating.
        false
    }
}
