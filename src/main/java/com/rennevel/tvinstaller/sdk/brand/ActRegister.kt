package com.rennevel.tvinstaller.sdk.brand

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * POSTs the register body to /sony/accessControl, optionally with Basic auth.
 * Returns the first segment of the Set-Cookie header, or null on failure.
 */
internal suspend fun SonyBrandInstaller.actRegister(ip: String, basicAuth: String?): String? {
    return try {
        val requestBody = buildRegisterBody().toString()
            .toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url("http://$ip/sony/accessControl")
            .post(requestBody)
        // The header is added only when basicAuth is non-null, and the value follows "Basic "
        // unchanged, so it must already be encoded.
        basicAuth?.let { request.addHeader("Authorization", "Basic $it") }
        val request2 = request.build()

        short.newCall(request2).execute().use { response ->
            if (response.code == 200) {
                // Keep only the part of Set-Cookie before the first ';'
                val setCookie = response.header("Set-Cookie")
                // For example, "auth=abc; Path=/" yields "auth=abc"; a 200 without Set-Cookie
                // yields null.
                setCookie?.split(";")?.firstOrNull()?.trim()
            } else null
        }
    } catch (e: Throwable) {
        // Any error, network or otherwise, maps to null.
        null
    }
}
