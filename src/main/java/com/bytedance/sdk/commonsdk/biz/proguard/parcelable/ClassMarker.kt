package com.bytedance.sdk.commonsdk.biz.proguard.parcelable

/**
 * Annotation that allows annotating classes.
 *
 * It is specified to have [AnnotationRetention.BINARY] and [Target] [AnnotationTarget.CLASS].
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ClassMarker
