/*
 * Completes the shared deferred with the first device list it receives, and ignores later lists
 * once the deferred has completed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.CompletableDeferred

class DeviceListResumer(private val deferred: CompletableDeferred<List<TvDeviceLite>>) : (List<TvDeviceLite>) -> Unit {
    override fun invoke(devices: List<TvDeviceLite>) {
        if (!deferred.isCompleted) {
            deferred.complete(devices)
        }
    }
}
