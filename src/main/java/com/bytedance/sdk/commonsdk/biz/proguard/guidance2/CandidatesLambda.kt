package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.CompletableDeferred
import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.CoroutineScope

internal class CandidatesLambda(private val deferred:CompletableDeferred<List<TvDeviceLite>>):suspend (CoroutineScope)->List<TvDeviceLite>{
override suspend fun invoke(scope:CoroutineScope):List<TvDeviceLite>{
// Suspends until the deferred is completed or the caller is cancelled.
return deferred.await()
}
}
