/*
 * Declares a Job that can also report the exception behind its cancellation; the error-level
 * deprecation makes any use of this interface fail to compile.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.coroutines

import java.util.concurrent.CancellationException

import kotlin.DeprecationLevel
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface JobSupport : Job {
    @InternalCoroutinesApi
    fun getCancellationCause(): CancellationException
}
