package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.UserAction

/**
 * Per-brand precheck definition. One instance per supported brand.
 */
internal data class BrandPrecheckRule(
    val brand: Brand,
    val protocolName: String,
    val requiredPorts: List<RequiredPort>,
    val requiredActions: List<UserAction>,
    val estimatedSeconds: Int,
)
