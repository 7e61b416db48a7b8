package com.bytedance.sdk.commonsdk.biz.proguard.flow

/*
 * This package is a renamed copy of kotlinx.coroutines.flow; its names hand on to the served
 * library (kotlinx-coroutines).
 */

typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias StateFlow<T> = kotlinx.coroutines.flow.StateFlow<T>
typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)
