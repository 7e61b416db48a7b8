/*
 * Public entry point that forwards each call to one of two coordinators, both built once per
 * instance from the same config and logger. Scanning and identification go to the scan side, while
 * precheck, install, user confirmation, cancellation and installed checks go to the install side.
 * startScan and install return flows, and the other coordinator calls suspend. shutdown stops the
 * scan side first, then the install side.
 */
package com.rennevel.tvinstaller.sdk

import android.content.Context

import com.rennevel.tvinstaller.sdk.internal.InstallCoordinator
import com.rennevel.tvinstaller.sdk.internal.ScanCoordinator
import com.rennevel.tvinstaller.sdk.internal.SdkLogger

import java.util.concurrent.ConcurrentHashMap

/**
 * 电视 APK 安装 SDK 入口。
 *
 * 通过伴生对象 create(Context) 或 create(Context, SdkConfig) 获取实例。
 */
class TvInstallerSDK private constructor(
    private val appContext: Context,
    val config: SdkConfig
) {
    /**
     * Declared before the coordinators because property initializers run top to bottom and both
     * constructors below take this logger.
     */
    private val logger = SdkLogger(config.logLevel, config.logSink)
    private val scanCoordinator = ScanCoordinator(appContext, config, logger)
    private val installCoordinator = InstallCoordinator(appContext, config, logger)
    private val tasks = ConcurrentHashMap<String, Unit>()

    fun getVersion(): String = "0.4.6"

    fun listSupportedBrands(): List<Brand> =
        listOf(Brand.KONKA, Brand.LETV, Brand.TCL, Brand.XIAOMI, Brand.SKYWORTH)

    fun startScan(): kotlinx.coroutines.flow.Flow<ScanEvent> = scanCoordinator.startScan()

    suspend fun stopScan() = scanCoordinator.stopScan()

    suspend fun identify(ip: String, hint: IdentifyHint = IdentifyHint.QUICK): IdentifyResult =
        scanCoordinator.identify(ip, hint)

    suspend fun precheck(device: TvDevice, options: InstallOptions): PrecheckResult =
        installCoordinator.precheck(device, options)

    fun install(device: TvDevice, options: InstallOptions): kotlinx.coroutines.flow.Flow<InstallProgress> =
        installCoordinator.install(device, options)

    suspend fun confirmUserAction(taskId: String, value: UserActionValue) =
        installCoordinator.confirmUserAction(taskId, value)

    suspend fun cancelInstall(taskId: String) = installCoordinator.cancelInstall(taskId)

    suspend fun checkInstalled(device: TvDevice): InstallStatus =
        installCoordinator.checkInstalled(device)

    suspend fun shutdown() {
        scanCoordinator.shutdown()
        installCoordinator.shutdown()
    }

    companion object {
        /**
         * 使用应用级 Context 创建实例；未传配置时使用默认 [SdkConfig]。
         */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, config: SdkConfig = SdkConfig()): TvInstallerSDK =
            TvInstallerSDK(context.applicationContext, config)
    }
}
