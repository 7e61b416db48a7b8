/*
 * Waits the given time without blocking, then asks DeviceCacheManager to execute result 0, and
 * shows the found-devices state only if a device is then cached.
 */
package com.hpplay.happycast.activitys

import com.hpplay.common.manager.DeviceCacheManager
import kotlinx.coroutines.delay

// 协程延迟状态更新
private suspend fun DeviceListActivity.delayShowStatus(delayMillis: Long) {
    delay(delayMillis)
    DeviceCacheManager.getInstance().executeResult(0)
    if (DeviceCacheManager.getInstance().hasDevice()) {
        showDevicesFound()
    }
}
