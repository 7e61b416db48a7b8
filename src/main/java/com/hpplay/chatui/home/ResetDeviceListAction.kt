/*
 * On each call, clears sourceState, records "device_list" through ConnectTrackContext, writes
 * "other" into the separate otherState, and finally sets flagState to true, in that order.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext

private class ResetDeviceListAction(
    private val sourceState: MutableState<String?>,
    private val otherState: MutableState<String?>,
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        sourceState.value = null
        ConnectTrackContext.markSourceWithDeviceListFallback("device_list")
        otherState.value = "other"
        flagState.value = true
    }
}
