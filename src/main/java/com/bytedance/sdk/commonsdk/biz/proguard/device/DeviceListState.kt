package com.bytedance.sdk.commonsdk.biz.proguard.device

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDeviceLite
import com.hpplay.common.MyLelinkServiceInfo

/**
 * What discovery has settled on, read from [DeviceListSource.state]: no device yet ([Loading]), a
 * device to cast to ([Loaded]: the last connected one still in the list, else the first shown), or
 * a failed source ([Error]).
 */
sealed class DeviceListState {
    object Loading : DeviceListState()

    data class Error(val message: String) : DeviceListState()

    data class Loaded(
        val devices: List<MyLelinkServiceInfo>,
        val selectedDevice: DlnaDeviceLite,
    ) : DeviceListState()

    companion object {
        @JvmStatic
        fun of(source: DeviceListSource.DeviceListState): DeviceListState {
            val devices = source.merged
            if (devices.isEmpty()) return Loading
            val selected = devices.firstOrNull { deviceKey(it) == source.lastConnectedUid }
                ?: source.display.firstOrNull()
                ?: devices.first()
            return Loaded(devices, selected.toLite())
        }

        private fun MyLelinkServiceInfo.toLite(): DlnaDeviceLite {
            val name = displayName()
            return DlnaDeviceLite(
                id = deviceKey(this),
                name = name,
                ip = lelinkServiceInfo?.ip ?: "",
                port = lelinkServiceInfo?.port ?: 0,
                modelName = name,
                discoveryType = if (isLelinkDevice()) "lelink" else "dlna",
            )
        }
    }
}
