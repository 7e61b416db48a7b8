/*
 * Streams the APK file as the raw PUT body to the appupload path for the given assetId, sending
 * the pre-shared key header. It returns whether the TV answered with a 2xx status.
 */
package com.rennevel.tvinstaller.sdk.brand

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the APK via PUT http://ip/sony/appupload/<assetId> with X-Auth-PSK.
 * Always PUT a raw APK file.
 */
internal suspend fun uploadApk(
    ip: String,
    assetId: String,
    apk: File,
    psk: String,
    installer: SonyBrandInstaller,
): Boolean {
    return try {
        val request = Request.Builder()
            .url("http://$ip/sony/appupload/$assetId")
            .put(apk.asRequestBody("application/vnd.android.package-archive".toMediaType()))
            .header("X-Auth-PSK", psk)
            .build()

        // Uses the installer's upload client, not the short client used by the JSON calls.
        installer.upload.newCall(request).execute().use { response ->
            response.isSuccessful
        }
    } catch (e: Throwable) {
        // An unreadable file or a network error returns false.
        false
    }
}
