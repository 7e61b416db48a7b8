/*
 * Handles the confirm click in a details view. It reports a click event carrying the installed
 * flag, then passes the item and a platform to onConfirm.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo

class InstallAction(
    private val installed: Boolean,
    private val platform: PlatformInfo,
    private val onConfirm: (ModelItem, PlatformInfo) -> Unit,
    private val item: ModelItem,
) : () -> Unit {
    override fun invoke() {
        // is_web_fallback is always the negation of installed.
        EventReporter.getInstance().report(
            "movie_detail",
            "影视详情弹层",
            "click",
            "confirm",
            mapOf("installed" to installed, "is_web_fallback" to !installed),
        )
        // An installed platform passes through unchanged; otherwise only the url field of the copy
        // can differ.
        val target = if (installed) {
            platform
        } else {
            // Not installed: use the platform's url, or build a fallback link when it is blank
            val fallbackUrl = platform.url.ifBlank { resolveFallbackLink(platform.packageName, item.platformName) }
            platform.copy(url = fallbackUrl)
        }
        onConfirm(item, target)
    }
}
