package com.bytedance.sdk.commonsdk.biz.proguard.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/** kotlinx.coroutines' Dispatchers, with the short accessors some callers use ([c] is IO, [e] is Main). */
object Dispatchers {
    @JvmStatic
    val Default: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Default

    @JvmStatic
    val IO: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO

    @JvmStatic
    val Main: MainCoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Main

    @JvmStatic
    val Unconfined: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Unconfined

    @JvmStatic
    fun c(): CoroutineDispatcher = IO

    @JvmStatic
    fun e(): MainCoroutineDispatcher = Main
}

/** Dispatchers under its short name. */
typealias h1 = Dispatchers
