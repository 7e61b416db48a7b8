/*
 * Annotation, kept at runtime, that carries a Kotlin Android Extensions cache strategy, defaulting
 * to HASH_MAP.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view2

import kotlinx.android.extensions.CacheImplementation

@Retention(AnnotationRetention.RUNTIME)
public annotation class ViewCache(
    val cache: CacheImplementation = CacheImplementation.HASH_MAP
) {
}
