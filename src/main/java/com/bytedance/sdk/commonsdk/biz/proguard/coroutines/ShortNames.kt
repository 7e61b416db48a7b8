package com.bytedance.sdk.commonsdk.biz.proguard.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch as launchJob

/*
 * The coroutine names in their short form, as some callers name them; each hands on to
 * kotlinx.coroutines.
 */

/** CoroutineScope. */
typealias r0 = kotlinx.coroutines.CoroutineScope

/** CompletableDeferred. */
typealias y<T> = kotlinx.coroutines.CompletableDeferred<T>

/** GlobalScope. */
typealias z1 = kotlinx.coroutines.GlobalScope

/** CoroutineScope(context). */
fun a(context: CoroutineContext): r0 = kotlinx.coroutines.CoroutineScope(context)

/** SupervisorJob(). */
fun c(parent: Job? = null): CompletableJob = kotlinx.coroutines.SupervisorJob(parent)

/** launch: starts [block] in this scope and returns its job. */
fun r0.e(context: CoroutineContext = EmptyCoroutineContext, block: suspend r0.() -> Unit): i2 =
    i2(launchJob(context, CoroutineStart.DEFAULT, block))

/** cancel(): cancels this scope and its jobs. */
fun r0.f() = cancel()

/** withContext. */
suspend fun <T> h(context: CoroutineContext, block: suspend r0.() -> T): T = kotlinx.coroutines.withContext(context, block)

/** isActive of [scope]. */
fun k(scope: r0): Boolean = scope.isActive

/** A launched coroutine's job: [b] cancels it. */
class i2(val job: Job) {
    fun b() = job.cancel()
}

/** The builders: [e] launches [block] in [scope]. */
object i {
    @JvmStatic
    fun e(scope: r0, context: CoroutineContext = EmptyCoroutineContext, block: suspend r0.() -> Unit): i2 =
        scope.e(context, block)
}

/** CoroutineScope(context) as a static call. */
object s0 {
    @JvmStatic
    fun a(context: CoroutineContext): r0 = kotlinx.coroutines.CoroutineScope(context)
}

/** SupervisorJob() as a static call. */
object i3 {
    @JvmStatic
    fun c(parent: Job? = null): CompletableJob = kotlinx.coroutines.SupervisorJob(parent)
}

/** Job(parent) in its defaults form: bit 1 of [mask] leaves the parent out. */
object l2 {
    @JvmStatic
    fun c(parent: Job?, mask: Int, marker: Any?): CompletableJob =
        kotlinx.coroutines.Job(if (mask and 1 != 0) null else parent)
}
