/*
 * Builds an (action, props) callback that reports every device-list click. For the "guide" action
 * it also sends a UserTappedOption event to the callback.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal fun DeviceGuideTrackAction(callback: (UiEvent) -> Unit) = { action: String, props: Map<String, Any?> ->
    reportEvent(
        pageId = "connect_devicelist",
        pageName = "设备列表卡",
        eventType = "click",
        action = action,
        extra = props,
    )
    if (action == "guide") {
        // Any guide_type other than "switch_wifi", including a missing one, maps to
        // "no_tv_install".
        callback(UiEvent.UserTappedOption(if (props["guide_type"] == "switch_wifi") "no_tv_wifi" else "no_tv_install"))
    }
}
