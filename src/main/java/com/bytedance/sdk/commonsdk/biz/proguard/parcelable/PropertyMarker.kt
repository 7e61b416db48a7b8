/*
 * Marks properties; SOURCE retention drops it from the compiled output.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.parcelable

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class PropertyMarker
