package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.Brand

/**
 * 某个品牌的"识别特征"集合：专属端口、补充端口，以及 mDNS / SSDP / 厂商名关键字。
 */
internal data class BrandFingerprint(
    val brand: Brand,

    /**
     * 这些端口 **在任何其他品牌上基本不出现** —— 是最强的识别信号。
     */
    val exclusivePorts: List<Int> = emptyList(),

    /**
     * 这些端口在其他设备上也可能出现，只作为补充信号。
     */
    val softPorts: List<Int> = emptyList(),

    /** mDNS service type（不带 `.local` 后缀），如 `_mi-connect._tcp`。 */
    val mdnsHints: List<String> = emptyList(),

    /** SSDP SERVER 头关键字。 */
    val ssdpServerHints: List<String> = emptyList(),

    /** 厂商名关键字。 */
    val manufacturerHints: List<String> = emptyList(),
)
