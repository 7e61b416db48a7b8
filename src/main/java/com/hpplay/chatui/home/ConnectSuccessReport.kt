/*
 * Sends the page_view tracking event for the connection success card, tagged with the source
 * recorded by ConnectTrackContext.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext
import kotlinx.coroutines.CoroutineScope

internal class ConnectSuccessReport {
    /**
     * The src value is read from ConnectTrackContext on each call, so it reflects the source at
     * reporting time.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        reportEvent(
            "connect_connectedsuccess",
            "连接成功卡",
            "page_view",
            "view",
            mapOf("src" to ConnectTrackContext.getPreviousSource()),
        )
    }
}
