/*
 * Closes the card's menu and then removes the bound device from the history repository; this is a
 * no-argument callback for one device.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.device.HistoryDeviceRepository
import com.hpplay.common.MyLelinkServiceInfo

/**
 * 删除设备:先关闭菜单,再删除该设备。
 */
internal class DeleteDeviceAction(
    private val info: MyLelinkServiceInfo,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The menu is hidden first, so it is already closed even if the delete call throws.
        setMenuVisible(state, false)
        HistoryDeviceRepository.delete(info)
    }
}
