package com.bytedance.sdk.commonsdk.biz.proguard.ft

/** Marks a member that other modules of the app call, so that it keeps its name and signature. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
annotation class Exported
