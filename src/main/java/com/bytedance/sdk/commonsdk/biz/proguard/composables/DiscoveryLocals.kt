package com.bytedance.sdk.commonsdk.biz.proguard.composables

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * 把 [LegacyDiscovery] 实例作为 CompositionLocal 下发，默认值为 null。
 */
val discoveryLocal = staticCompositionLocalOf<LegacyDiscovery?> { null }
