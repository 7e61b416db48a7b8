/*
 * Opt-in marker: using annotated declarations raises a compiler warning unless the caller opts in.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.experimental

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING
)
annotation class UnstableApi
