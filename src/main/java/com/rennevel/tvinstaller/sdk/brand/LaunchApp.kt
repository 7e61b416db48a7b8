/*
 * Asks the device controller on port 6095 to start pkg by package name and logs the HTTP status
 * code.
 */
package com.rennevel.tvinstaller.sdk.brand

import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import okhttp3.Request

internal suspend fun LaunchApp(self: XiaomiBrandInstaller, ip: String, pkg: String, logger: SdkLogger) {
    val url = "http://$ip:6095/controller?action=startapp&type=packagename&packagename=$pkg"
    // Errors are logged as warnings instead of propagating; any response code, including errors,
    // is logged as info.
    runCatching {
        self.short.newCall(Request.Builder().url(url).get().build())
            .execute().use { resp -> logger.i("Xiaomi", "launchApp $pkg HTTP ${resp.code}") }
    }.onFailure { logger.w("Xiaomi", "launchApp $pkg 失败: ${it.message}") }
}
