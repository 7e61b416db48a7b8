package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.MyLelinkServiceInfo

/**
 * Selector 2 — device tag as a number, ascending; a non-numeric tag sorts as 9.
 */
internal val DeviceSortKeyByTag = { device: MyLelinkServiceInfo ->
    device.tag.toIntOrNull() ?: 9
}
