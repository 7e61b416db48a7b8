package com.bytedance.sdk.commonsdk.biz.proguard.devices

import com.bytedance.sdk.commonsdk.biz.proguard.device.disambiguatedName
import com.bytedance.sdk.commonsdk.biz.proguard.device.findDuplicateNames
import com.bytedance.sdk.commonsdk.biz.proguard.device.getRowKind
import com.hpplay.chatui.device.DeviceRowKind
import com.hpplay.common.MyLelinkServiceInfo
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey as sourceDeviceKey
import com.bytedance.sdk.commonsdk.biz.proguard.device.displayName as sourceDisplayName

/** The device sheet's tracking goes to the assistant's event tracker. */
typealias EventTracker = com.bytedance.sdk.commonsdk.biz.proguard.analytics.EventTracker

/** The key by which the sheet matches a row with the connecting and connected device. */
fun MyLelinkServiceInfo.deviceKey(): String = sourceDeviceKey()

fun MyLelinkServiceInfo?.displayName(): String = sourceDisplayName()

/** Names that more than one device of the list carries; their rows get the IP suffix. */
fun List<MyLelinkServiceInfo>.deviceNames(): Set<String> = findDuplicateNames()

fun MyLelinkServiceInfo.rowKind(): DeviceRowKind = getRowKind()

fun MyLelinkServiceInfo.rowTitle(duplicateNames: Set<String>): String = disambiguatedName(duplicateNames)
