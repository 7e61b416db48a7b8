/*
 * Reports a refresh click on the device-list card. The is_empty value is computed by
 * isDeviceListEmpty from the held state at the moment of invoke.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

internal class RefreshDeviceListAction(private val isEmptyState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        reportEvent(
            pageId = "connect_devicelist",
            pageName = "设备列表卡",
            eventType = "click",
            action = "refresh",
            extra = mapOf("is_empty" to isDeviceListEmpty(isEmptyState)),
        )
    }
}
