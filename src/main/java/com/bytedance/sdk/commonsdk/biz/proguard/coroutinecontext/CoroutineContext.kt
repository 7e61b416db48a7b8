package com.bytedance.sdk.commonsdk.biz.proguard.coroutinecontext

/**
 * The coroutine context type of the coroutine scopes.
 */
typealias CoroutineContext = kotlin.coroutines.CoroutineContext
