/*
 * Implements TvController with no devices: the list is always empty, and each suspend call returns
 * at once with a fixed result and does no device work.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.InstallResult
import com.rennevel.touping.engine.WakeUpResult
import kotlinx.coroutines.CompletableDeferred

/** 空实现：无设备，各操作不做实际处理 */
object NoopDeviceEngine : TvController {
    override fun getDevices(): List<TvDeviceLite> = emptyList()
    /**
     * Does nothing and never calls onComplete, so callers waiting on it get no callback.
     */
    override fun startBackgroundScan(onComplete: ((List<TvDeviceLite>) -> Unit)?) {}
    override suspend fun wakeUp(ip: String, brand: String?): WakeUpResult = WakeUpResult.NoMethod
    /**
     * Sends one Failure to onEvent and returns without completing or awaiting pinDeferred or
     * ackDeferred.
     */
    override suspend fun pair(
        device: TvDeviceLite,
        onEvent: (EngineResult) -> Unit,
        pinDeferred: CompletableDeferred<String>,
        ackDeferred: CompletableDeferred<Unit>
    ) { onEvent(EngineResult.Failure("noop")) }
    override suspend fun getDeviceStatus(device: TvDeviceLite): AutomationAction.Waiting = AutomationAction.Waiting
    override suspend fun install(ip: String, brand: String?, onProgress: (Int) -> Unit, onInstallCodeRequired: (suspend (Int) -> String?)?): InstallResult = InstallResult.UnsupportedBrand
}
