/*
 * Suspends until the shared deferred receives a string, then returns that value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.CompletableDeferred

class InstallCodeAwaiter(private val deferred: CompletableDeferred<String>) {
    suspend fun invokeSuspend(): String {
        return deferred.await()
    }
}
