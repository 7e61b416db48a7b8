package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.MyLelinkServiceInfo

/** Selector 3 — online devices sort before offline ones. */
internal val DeviceSortKeyByOnline = { device: MyLelinkServiceInfo ->
    if (device.isOnline) 0 else 1
}
