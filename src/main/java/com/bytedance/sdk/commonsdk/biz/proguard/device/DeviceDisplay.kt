/*
 * Extension helpers that derive display labels, an identity key and a row category for discovered
 * devices. findDuplicateNames gives disambiguatedName the names that more than one device shares.
 * Such names get the last IPv4 octet appended.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device

import com.hpplay.chatui.device.DeviceRowKind
import com.hpplay.common.MyLelinkServiceInfo

/** 设备最终展示名（含 IP 消歧后缀）。 */
fun MyLelinkServiceInfo.disambiguatedName(duplicateNames: Set<String>): String {
    val base = displayName()
    if (base !in duplicateNames) return base
    val ip = lelinkServiceInfo?.ip.orEmpty()
    val parts = ip.split('.')
    val valid = parts.size == 4 && parts.all { p -> p.toIntOrNull()?.let { it in 0..255 } == true }
    return if (valid) "$base(${parts.last()})" else base
}

/** 设备展示名（含别名）。 */
fun MyLelinkServiceInfo.displayNameWithAlias(): String {
    val alias = historyAlias
    return if (alias.isNullOrEmpty()) displayName() else displayName() + "（" + alias + "）"
}

/** 原始设备名重复的名集（size>1 才需要 IP 消歧）。 */
fun Iterable<MyLelinkServiceInfo>.findDuplicateNames(): Set<String> =
    groupingBy { it.displayName() }
        .eachCount()
        .filterValues { it > 1 }
        .keys

/**
 * deviceName takes priority over the service name; a null receiver or two empty names give "".
 */
fun MyLelinkServiceInfo?.displayName(): String = this?.deviceName?.takeIf { it.isNotEmpty() } ?: this?.lelinkServiceInfo?.name?.takeIf { it.isNotEmpty() } ?: ""

/** 无 deviceUid 时以 IP + 名称作为标识 */
fun MyLelinkServiceInfo.deviceKey(): String = deviceUid?.takeIf { it.isNotEmpty() } ?: (lelinkServiceInfo.ip + lelinkServiceInfo.name)

/**
 * True only when the inner service info exists and its uid is non-empty.
 */
fun MyLelinkServiceInfo.isLelinkDevice(): Boolean = lelinkServiceInfo?.uid.isNullOrEmpty().not()

/** 判定设备所属行 */
fun MyLelinkServiceInfo.getRowKind(): DeviceRowKind = when {
    // A device that is both local and online lands in LAN, because the local check comes first.
    isLocalDevice -> DeviceRowKind.LAN
    isOnline -> DeviceRowKind.CLOUD
    else -> DeviceRowKind.OFFLINE
}
