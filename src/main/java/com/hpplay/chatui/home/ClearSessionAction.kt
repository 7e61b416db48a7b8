/*
 * A shared callback that runs LegacyDiscovery.invokeDeviceListHandler; INSTANCE is a reusable
 * single copy.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery

internal class ClearSessionAction : () -> Unit {
    override fun invoke() {
        LegacyDiscovery.invokeDeviceListHandler()
    }

    companion object {
        val INSTANCE = ClearSessionAction()
    }
}
