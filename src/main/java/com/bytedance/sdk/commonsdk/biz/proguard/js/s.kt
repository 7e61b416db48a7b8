package com.bytedance.sdk.commonsdk.biz.proguard.js

/**
 * Kotlin's function type root, under the name the observer adapters use for their wrapped
 * function.
 */
typealias s<R> = kotlin.Function<R>
