package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.MyLelinkServiceInfo

/** Selector 1 — device priority from [LegacyDiscovery.devicePriorityOf]. */
internal val DeviceSortKeyByRank = { device: MyLelinkServiceInfo ->
    LegacyDiscovery.devicePriorityOf(device)
}
