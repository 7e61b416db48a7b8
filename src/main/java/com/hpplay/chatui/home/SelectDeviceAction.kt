/*
 * Device-row tap handler that selects deviceId and notifies onSelect only when deviceId differs
 * from the current id, so tapping the current device does nothing.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.hpplay.common.MyLelinkServiceInfo

internal class SelectDeviceAction(
    private val deviceId: String,
    private val onSelect: (MyLelinkServiceInfo) -> Unit,
    private val info: MyLelinkServiceInfo,
    private val currentId: State<String>,
    private val selectedId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (currentId.value != deviceId) {
            selectedId.value = deviceId
            onSelect(info)
        }
    }
}
