package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.y
import com.rennevel.touping.engine.InstallResult
import com.rennevel.touping.engine.WakeUpResult

interface TvController {
    /**
     * onComplete is optional and defaults to null.
     */
    fun startBackgroundScan(onComplete: ((List<TvDeviceLite>) -> Unit)? = null)
    suspend fun wakeUp(ip: String, brand: String?): WakeUpResult
    /**
     * pair and install return nullable results, so callers must handle null.
     */
    suspend fun pair(
        device: TvDeviceLite,
        onEvent: (EngineResult) -> Unit,
        pinDeferred: y<String>,
        ackDeferred: y<Unit>
    ): Unit?
    suspend fun install(
        ip: String,
        brand: String?,
        onProgress: (Int) -> Unit,
        onInstallCodeRequired: (suspend (Int) -> String)? = null
    ): InstallResult?
    suspend fun getDeviceStatus(device: TvDeviceLite): DeviceStatus
    fun getDevices(): List<TvDeviceLite>
}
