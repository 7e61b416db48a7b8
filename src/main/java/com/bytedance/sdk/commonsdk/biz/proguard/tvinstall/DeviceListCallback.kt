/*
 * Turns a device-list callback into completion of a shared deferred, so a coroutine awaiting that
 * deferred resumes with the first list delivered.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.TvDeviceLite
import kotlinx.coroutines.CompletableDeferred

/** 只有第一次回调的设备列表会完成 [deferred]。 */
internal class DeviceListCallback(
    private val deferred: CompletableDeferred<List<TvDeviceLite>>,
) : (List<TvDeviceLite>) -> Unit {
    override fun invoke(devices: List<TvDeviceLite>) {
        if (!deferred.isCompleted) deferred.complete(devices)
    }
}
