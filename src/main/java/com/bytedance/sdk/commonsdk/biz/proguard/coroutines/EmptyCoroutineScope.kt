/*
 * Provides one shared scope whose context is always empty, so coroutines started from it have no
 * parent job to cancel them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
object EmptyCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
