/*
 * Queries the device's HTTP controller on port 6095 for installed apps and returns the matching
 * package's VersionName.
 */
package com.rennevel.tvinstaller.sdk.brand

import okhttp3.Request
import org.json.JSONObject

internal suspend fun FetchInstalledVersion(self: XiaomiBrandInstaller, ip: String): String? {
    val url = "http://$ip:6095/controller?action=getinstalledapp&count=999&changeIcon=0"
    return runCatching {
        self.short.newCall(Request.Builder().url(url).get().build()).execute().use { r ->
            if (!r.isSuccessful) return@runCatching null
            // Null comes from a non-2xx status, an absent body, missing data or AppInfo, no match,
            // or any exception; a match without VersionName gives an empty string.
            JSONObject(r.body?.string() ?: return@runCatching null)
                .optJSONObject("data")?.optJSONArray("AppInfo")
                ?.let { arr ->
                    (0 until arr.length()).asSequence().map { arr.getJSONObject(it) }
                        .firstOrNull { it.optString("PackageName") == "com.hpplay.happyplay.aw" }
                        ?.optString("VersionName", "")
                }
        }
    }.getOrNull()
}
