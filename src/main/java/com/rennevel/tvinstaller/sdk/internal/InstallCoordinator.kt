/*
 * Drives installs per task. precheck reads brand rules, the installed state and fatal ports to say
 * whether an install can run and in which mode, without changing the TV. install is a cold flow:
 * each collection gets a fresh task id and TaskState, registered in tasks until the flow ends.
 * confirmUserAction and cancelInstall reach a running installer only through that map, so they
 * need the id carried by Started.
 */
package com.rennevel.tvinstaller.sdk.internal

import android.content.Context
import com.rennevel.tvinstaller.sdk.BlockReason
import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.PrecheckResult
import com.rennevel.tvinstaller.sdk.SdkConfig
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.UserActionValue
import com.rennevel.tvinstaller.sdk.internal.identifier.LeboDetector
import com.rennevel.tvinstaller.sdk.internal.net.LeboHotUpgradeApi
import com.rennevel.tvinstaller.sdk.internal.net.PortProber
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * 安装：precheck 按品牌规则查端口与是否已装；install 取得 APK 后交给品牌安装器，
 * 用户操作与取消经各任务的 [TaskState] 送达。
 */
internal class InstallCoordinator(
    private val appContext: Context,
    private val config: SdkConfig,
    private val logger: SdkLogger,
) {
    private val detector = LeboDetector(appContext, config, logger)
    /**
     * Task id to state, written by the flow's coroutine and read by callers on other threads. A
     * task that is absent makes confirm and cancel calls do nothing.
     */
    private val tasks = ConcurrentHashMap<String, TaskState>()

    suspend fun precheck(device: TvDevice, options: InstallOptions): PrecheckResult {
        val brand = options.brand ?: device.brand
        // UNKNOWN is blocked the same way as no brand, before any rule lookup or network probe.
        if (brand == null || brand == Brand.UNKNOWN) {
            return PrecheckResult.Blocked(null, listOf(BlockReason.BrandUnknown), emptyList())
        }
        val rule = BrandPrecheckRules.forBrand(brand)
            ?: return PrecheckResult.Blocked(brand, listOf(BlockReason.BrandUnsupported(brand)), emptyList())
        // force skips the installed check, so an installed device still goes on to the port
        // checks.
        if (!options.force) {
            val status = detector.detect(device)
            if (status is InstallStatus.Installed) return PrecheckResult.AlreadyInstalled(status.version, brand)
        }
        // Only fatal ports are probed. Each closed one yields one reason and one tip in the same
        // order; for example, two fatal ports with one closed give a single reason and a single
        // tip.
        val closed = rule.requiredPorts.filter { it.fatal && !PortProber.isOpen(device.ip, it.port) }
        if (closed.isNotEmpty()) {
            return PrecheckResult.Blocked(
                brand,
                closed.map { BlockReason.RequiredPortClosed(brand, it.port, it.name) },
                closed.map { it.remediationTip },
            )
        }
        // A rule with no required actions is one-click; otherwise the actions are handed back for
        // the user.
        return if (rule.requiredActions.isEmpty()) {
            PrecheckResult.OneClickReady(brand, rule.protocolName, rule.estimatedSeconds)
        } else {
            PrecheckResult.SemiAutoReady(brand, rule.protocolName, rule.requiredActions, rule.estimatedSeconds)
        }
    }

    fun install(device: TvDevice, options: InstallOptions): Flow<InstallProgress> = channelFlow {
        val taskId = UUID.randomUUID().toString()
        val state = TaskState()
        tasks[taskId] = state
        // Sent first, so the caller has the task id before any prompt that needs confirmUserAction
        // or cancelInstall.
        send(InstallProgress.Started(taskId))
        val brand = options.brand ?: device.brand
        // The factory may have no installer even for a known brand; that case is reported as
        // BrandUnknown.
        val installer = brand?.let { BrandInstallerFactory.forBrand(it) }
        try {
            when {
                brand == null || installer == null -> send(InstallProgress.Failed(InstallError.BrandUnknown(device.ip)))
                !installer.canInstall(appContext, device.ip, logger) ->
                    send(InstallProgress.Failed(InstallError.BrandUnsupported(brand)))
                else -> {
                    // Only a null from localApk stops the task here, and localApk has already sent
                    // the Failed event. An installer that needs no local APK skips the download
                    // step.
                    val apk = if (installer.requiresLocalApk(options)) localApk(brand, options) else File("")
                    if (apk != null) {
                        // work runs the installer under installTimeoutMs, while canceler waits for
                        // a cancel signal, stops work and reports UserCanceled.
                        val work = launch {
                            try {
                                withTimeout(config.installTimeoutMs) {
                                    installer.install(appContext, device, options, apk, taskId, state, logger) { forwardProgress(it) }
                                }
                            } catch (e: TimeoutCancellationException) {
                                send(InstallProgress.Failed(InstallError.UserActionTimeout("安装超时")))
                            } catch (e: CancellationException) {
                                // Rethrown so that cancelling the flow's collector is not turned
                                // into an error event.
                                throw e
                            } catch (e: Exception) {
                                logger.e("Install", "install ${device.ip} 失败", e)
                                send(InstallProgress.Failed(InstallError.InternalError(e)))
                            }
                        }
                        val canceler = launch {
                            state.cancelSignal.receive()
                            work.cancel()
                            send(InstallProgress.Failed(InstallError.UserCanceled()))
                        }
                        work.join()
                        // canceler is still suspended on receive. The channelFlow cannot complete
                        // until this child is cancelled.
                        canceler.cancel()
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Install", "install ${device.ip} 失败", e)
            send(InstallProgress.Failed(InstallError.InternalError(e)))
        } finally {
            // Dropping the entry turns later confirm or cancel calls for this id into no-ops.
            tasks.remove(taskId)
        }
    }

    /** 本地 APK：给了路径用路径，否则按地址（选项、配置、热升级接口依次）下载；失败发 Failed 并返回 null。 */
    private suspend fun ProducerScope<InstallProgress>.localApk(brand: Brand, options: InstallOptions): File? {
        // A given path is used as-is: a missing file fails with ApkNotFound, with no fallback to
        // downloading.
        options.apkPath?.let { path ->
            return File(path).takeIf { it.exists() } ?: null.also { send(InstallProgress.Failed(InstallError.ApkNotFound(path))) }
        }
        send(InstallProgress.Stage("download_apk", "下载乐播投屏安装包"))
        // Picks the source in order: the option, then the config default, then the hot-upgrade API
        // with the brand's app id (0 when the brand has none). An API failure sends Failed and
        // stops.
        val url = options.apkUrl ?: config.defaultApkUrl
            ?: LeboHotUpgradeApi.getApkUrl(config.environment, BrandAppIds.forBrand(brand) ?: 0, logger).getOrElse {
                send(InstallProgress.Failed(InstallError.ApkDownloadFailed("", "获取安装包地址失败: ${it.message}")))
                return null
            }
        return try {
            ApkManager(appContext, config, logger).ensureApk(url) { sendProgress(it) }
        } catch (e: Exception) {
            // The download exception is not logged; only the URL goes into the error.
            send(InstallProgress.Failed(InstallError.ApkDownloadFailed(url)))
            null
        }
    }

    suspend fun confirmUserAction(taskId: String, value: UserActionValue) {
        tasks[taskId]?.userActionChannel?.send(value)
    }

    suspend fun cancelInstall(taskId: String) {
        // trySend does not suspend. A second cancel while one is pending may be dropped, depending
        // on the channel's capacity.
        tasks[taskId]?.cancelSignal?.trySend(Unit)
    }

    suspend fun checkInstalled(device: TvDevice): InstallStatus = detector.detect(device)

    fun shutdown() {
        // Signals cancel to every task currently registered; the tasks end through their own
        // canceler coroutines.
        tasks.values.forEach { it.cancelSignal.trySend(Unit) }
    }
}
