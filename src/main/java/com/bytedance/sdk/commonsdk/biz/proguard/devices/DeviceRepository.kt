package com.bytedance.sdk.commonsdk.biz.proguard.devices

import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceListSource
import com.hpplay.common.MyLelinkServiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The device sheet's view of [DeviceListSource]: the devices to list (scanned and history merged,
 * the connected one left out, as the sheet shows it in its header) and the key of the device
 * connected last.
 */
object DeviceRepository {

    data class UiState(
        val devices: List<MyLelinkServiceInfo>,
        val lastConnectedId: String?,
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private fun toUiState(state: DeviceListSource.DeviceListState) =
        UiState(state.display, state.lastConnectedUid)

    val uiState: StateFlow<UiState> =
        DeviceListSource.state.map { toUiState(it) }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = toUiState(DeviceListSource.state.value),
        )
}
