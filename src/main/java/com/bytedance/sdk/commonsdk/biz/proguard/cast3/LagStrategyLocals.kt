package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import androidx.compose.runtime.staticCompositionLocalOf

/** Lag 策略全局 holder；未注入时为 null。 */
val LocalLagStrategy = staticCompositionLocalOf<CastingStateHolder?> { null }
