package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.CoroutineContext

/**
 * This property will just return the [InfiniteAnimationPolicy.Key] itself.
 */
val InfiniteAnimationPolicy.key: CoroutineContext.Key<*>
    get() = InfiniteAnimationPolicy.Key
