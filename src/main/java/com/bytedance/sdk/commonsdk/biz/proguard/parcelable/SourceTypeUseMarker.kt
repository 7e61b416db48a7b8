package com.bytedance.sdk.commonsdk.biz.proguard.parcelable

/**
 * This annotation allows annotating types.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceTypeUseMarker
