/*
 * Reports a page view of the no-device guide card, but only for the states WIFI_OFF,
 * WIFI_OFF_REMOTE and NO_RESULT. Any other state sends nothing.
 */
package com.hpplay.chatui.home

internal object ReportNoDeviceStateAction : (String) -> Unit {
    override fun invoke(state: String) {
        // show_wifi is true only for NO_RESULT, and both Wi-Fi-off states send false.
        if (state in setOf("WIFI_OFF", "WIFI_OFF_REMOTE", "NO_RESULT")) {
            reportEvent(
                pageId = "connect_nodevicesguide",
                pageName = "搜不到电视引导卡",
                eventType = "page_view",
                action = "view",
                extra = mapOf("show_wifi" to (state == "NO_RESULT")),
            )
        }
    }
}
