/*
 * On each call, records "device_list" as the connection source through ConnectTrackContext, then
 * sets sourceState to "other" and flagState to true, in that order.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext

private class DeviceListSelectAction(
    private val sourceState: MutableState<String?>,
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ConnectTrackContext.markSourceWithDeviceListFallback("device_list")
        sourceState.value = "other"
        flagState.value = true
    }
}
