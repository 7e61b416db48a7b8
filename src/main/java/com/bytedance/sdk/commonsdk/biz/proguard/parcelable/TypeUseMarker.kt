package com.bytedance.sdk.commonsdk.biz.proguard.parcelable

/**
 * Annotation that allows annotating types (e.g. type arguments, upper bounds or the return
 * types of functions).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeUseMarker
