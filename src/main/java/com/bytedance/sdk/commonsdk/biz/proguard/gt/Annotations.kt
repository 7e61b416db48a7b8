package com.bytedance.sdk.commonsdk.biz.proguard.gt

/*
 * Renamed Kotlin runtime helpers (kotlin.jvm.internal), handing on to the Kotlin standard library.
 */

/** The compiler's SMAP record of inlined code, kept on a class. */
typealias SourceDebugExtension = kotlin.jvm.internal.SourceDebugExtension

/** A SAM adapter that exposes the function it wraps, so that two adapters of one function are equal. */
typealias z = kotlin.jvm.internal.FunctionAdapter
