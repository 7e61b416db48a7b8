package com.bytedance.sdk.commonsdk.biz.proguard.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as launchJob

/*
 * This package is a renamed copy of kotlinx.coroutines; its names hand on to the served library
 * (kotlinx-coroutines), under the names the callers use.
 */

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
typealias Job = kotlinx.coroutines.Job
typealias CompletableJob = kotlinx.coroutines.CompletableJob
typealias CompletableDeferred<T> = kotlinx.coroutines.CompletableDeferred<T>
typealias CancellableContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
typealias CoroutineStart = kotlinx.coroutines.CoroutineStart
typealias GlobalScope = kotlinx.coroutines.GlobalScope

/** The same CompletableDeferred, as the device engines name it. */
typealias Deferred2<T> = kotlinx.coroutines.CompletableDeferred<T>

fun CoroutineScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

fun SupervisorJob(parent: Job? = null): CompletableJob = kotlinx.coroutines.SupervisorJob(parent)

fun <T> CompletableDeferred(parent: Job? = null): CompletableDeferred<T> = kotlinx.coroutines.CompletableDeferred(parent)

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launchJob(context, start, block)

fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.runBlocking(context, block)

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withContext(context, block)

suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R = kotlinx.coroutines.coroutineScope(block)

suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

suspend fun yield() = kotlinx.coroutines.yield()

suspend inline fun <T> suspendCancellableCoroutine(crossinline block: (CancellableContinuation<T>) -> Unit): T =
    kotlinx.coroutines.suspendCancellableCoroutine { block(it) }

/** Marks an API that is easy to misuse, such as a scope bound to no job; callers opt in. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "This is a delicate API and its use requires care.")
@Retention(AnnotationRetention.BINARY)
annotation class DelicateCoroutinesApi

/** Marks an API internal to the coroutines machinery. */
@RequiresOptIn(level = RequiresOptIn.Level.ERROR, message = "This is an internal API and may be removed in the future releases.")
@Retention(AnnotationRetention.BINARY)
annotation class InternalCoroutinesApi
