package com.bytedance.sdk.commonsdk.biz.proguard.parcelable

/**
 * This annotation can be used multiple times on the same element
 */
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMarker
