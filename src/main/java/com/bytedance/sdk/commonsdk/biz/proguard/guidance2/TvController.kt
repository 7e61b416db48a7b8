/*
 * Abstracts TV operations: scanning, wake-up, pairing, install, status queries and device listing.
 * Network-bound calls suspend. install reports Int progress and may take a suspend callback
 * mapping an Int to a String.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.InstallResult
import com.rennevel.touping.engine.WakeUpResult
import kotlinx.coroutines.CompletableDeferred

interface TvController {
    /**
     * onComplete defaults to null, so a scan can start with no completion handler.
     */
    fun startBackgroundScan(onComplete: ((List<TvDeviceLite>) -> Unit)? = null)
    suspend fun wakeUp(ip: String, brand: String?): WakeUpResult
    /**
     * Events arrive through onEvent. The String and Unit deferreds let the caller supply values
     * after the call starts.
     */
    suspend fun pair(
        device: TvDeviceLite,
        onEvent: (EngineResult) -> Unit,
        pinDeferred: CompletableDeferred<String>,
        ackDeferred: CompletableDeferred<Unit>
    ): Unit?
    suspend fun install(
        ip: String,
        brand: String?,
        onProgress: (Int) -> Unit,
        onInstallCodeRequired: (suspend (Int) -> String)? = null
    ): InstallResult?
    suspend fun getDeviceStatus(device: TvDeviceLite): DeviceStatus
    /**
     * Unlike the other queries, this call is synchronous.
     */
    fun getDevices(): List<TvDeviceLite>
}
