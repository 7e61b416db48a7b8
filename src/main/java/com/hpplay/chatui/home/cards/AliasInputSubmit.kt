/*
 * Callback that takes the text entered for a device and stores it as that device's alias in
 * HistoryDeviceRepository, keyed by device key and app id.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.device.HistoryDeviceRepository
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.hpplay.common.MyLelinkServiceInfo

internal class AliasInputSubmit(private val info: MyLelinkServiceInfo) : (String) -> Unit {
    override fun invoke(input: String) = info.let {
        // A null appId is passed as an empty string.
        HistoryDeviceRepository.updateAlias(
            it.deviceKey(),
            it.appId.orEmpty(),
            input
        )
    }
}
