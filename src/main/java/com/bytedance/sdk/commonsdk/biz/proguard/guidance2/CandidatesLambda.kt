/*
 * Awaits the deferred that DeviceListCallback completes, suspending the caller until then, and
 * returns that device list.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class CandidatesLambda(private val deferred:CompletableDeferred<List<TvDeviceLite>>):suspend (CoroutineScope)->List<TvDeviceLite>{
override suspend fun invoke(scope:CoroutineScope):List<TvDeviceLite>{
return deferred.await()
}
}
