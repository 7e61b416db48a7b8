package com.bytedance.sdk.commonsdk.biz.proguard.gu

import kotlinx.coroutines.channels.BufferOverflow

/*
 * This package is a renamed copy of kotlinx.coroutines.flow, under full and short names; each
 * hands on to the served library (kotlinx-coroutines).
 */

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias StateFlow<T> = kotlinx.coroutines.flow.StateFlow<T>
typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
typealias SharedFlow<T> = kotlinx.coroutines.flow.SharedFlow<T>
typealias MutableSharedFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>

/** MutableSharedFlow. */
typealias e<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>

/** MutableStateFlow. */
typealias f<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** SharedFlow. */
typealias g<T> = kotlinx.coroutines.flow.SharedFlow<T>

/** StateFlow. */
typealias k<T> = kotlinx.coroutines.flow.StateFlow<T>

fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

fun <T> MutableSharedFlow(
    replay: Int = 0,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): MutableSharedFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)

/** MutableSharedFlow(...) as a static call. */
object i {
    @JvmStatic
    fun <T> b(
        replay: Int = 0,
        extraBufferCapacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): MutableSharedFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
}

/** MutableStateFlow(value) as a static call. */
object m {
    @JvmStatic
    fun <T> a(value: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)
}

/** Flow. */
typealias c<T> = kotlinx.coroutines.flow.Flow<T>
