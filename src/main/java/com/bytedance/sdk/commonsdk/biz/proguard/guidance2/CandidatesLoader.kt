/*
 * Suspends until the shared deferred is completed, then returns the device list it holds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.CompletableDeferred

class CandidatesLoader(private val deferred: CompletableDeferred<List<TvDeviceLite>>) {
    suspend fun invokeSuspend(): List<TvDeviceLite> {
        return deferred.await()
    }
}
