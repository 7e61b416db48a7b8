/*
 * Hands the first delivered list to the shared deferred; later calls change nothing, so awaiters
 * see one result.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.CompletableDeferred

internal class DeviceListCallback(private val deferred:CompletableDeferred<List<TvDeviceLite>>):Function1<List<TvDeviceLite>,Unit>{
override operator fun invoke(devices:List<TvDeviceLite>){
if(!deferred.isCompleted)deferred.complete(devices)
}
}
