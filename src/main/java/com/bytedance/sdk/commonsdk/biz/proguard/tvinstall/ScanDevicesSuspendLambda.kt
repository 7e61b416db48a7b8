/*
 * Suspends the caller until the shared deferred completes, for instance through
 * DeviceListCallback's first delivery, and returns that list. The scope receiver is not used.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.TvDeviceLite
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * 挂起直到 [deferred] 拿到设备列表，并返回该列表。
 */
internal class ScanDevicesSuspendLambda(
    private val deferred: CompletableDeferred<List<TvDeviceLite>>,
) : suspend CoroutineScope.() -> List<TvDeviceLite> {
    override suspend fun invoke(receiver: CoroutineScope): List<TvDeviceLite> = deferred.await()
}
