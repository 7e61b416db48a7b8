/*
 * Installs by pushing the APK over HisenseFileTransfer, waiting for the user to act on the TV,
 * then checking with LeboDetector.hisenseCheck. Events follow a fixed order: Stage, Progress,
 * NeedsUserAction, UserActionAccepted, then Completed or Failed.
 */
package com.rennevel.tvinstaller.sdk.brand

import android.content.Context
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.SdkConfig
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.UserAction
import com.rennevel.tvinstaller.sdk.internal.BrandInstaller
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.TaskState
import com.rennevel.tvinstaller.sdk.internal.identifier.LeboDetector
import com.rennevel.tvinstaller.sdk.internal.identifier.hisenseCheck
import com.rennevel.tvinstaller.sdk.internal.net.HisenseFileTransfer
import com.rennevel.tvinstaller.sdk.internal.net.pushApkWithRetry
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 海信：经 64335 文件传输把 APK 推到电视，用户在电视上打开收到的安装文件，装好后经 `:36669/apps` 确认。
 */
internal class HisenseBrandInstaller : BrandInstaller {
    /**
     * Available exactly when HisenseFileTransfer.isAvailable reports the TV's file-transfer
     * service.
     */
    override suspend fun canInstall(appContext: Context, ip: String, logger: SdkLogger): Boolean =
        HisenseFileTransfer.isAvailable(ip)

    override suspend fun install(
        appContext: Context,
        device: TvDevice,
        options: InstallOptions,
        apkFile: File,
        taskId: String,
        state: TaskState,
        logger: SdkLogger,
        emit: suspend (InstallProgress) -> Unit,
    ) {
        emit(InstallProgress.Stage("push_file", "推送安装包到电视"))
        // Push progress is scaled into 0–0.8, so half pushed reports 0.4. A failed push, after
        // pushApkWithRetry's retries, is reported as a timeout on HisenseFileTransfer.PORT.
        if (!pushApkWithRetry(device.ip, apkFile, logger) { emit(InstallProgress.Progress(it * 0.8f)) }) {
            return emit(InstallProgress.Failed(InstallError.ConnectionTimeout(device.ip, HisenseFileTransfer.PORT)))
        }
        emit(InstallProgress.NeedsUserAction(taskId, "open_file", UserAction.OpenHiCastFile))
        // A null from awaitUserAction means the userTimeoutMs wait ran out, and the task fails
        // without checking the TV.
        state.awaitUserAction(options.userTimeoutMs) ?: return emit(InstallProgress.Failed(InstallError.UserActionTimeout()))
        emit(InstallProgress.UserActionAccepted("open_file"))
        // The check runs on the IO dispatcher with a fresh default SdkConfig.
        val status = withContext(Dispatchers.IO) { LeboDetector(appContext, SdkConfig(), logger).hisenseCheck(device.ip) }
        if (status is InstallStatus.Installed) {
            // An empty version string is passed on as null.
            emit(InstallProgress.Completed(status.version.ifEmpty { null }))
        } else {
            // Any status other than Installed ends in InternalError.
            emit(InstallProgress.Failed(InstallError.InternalError(null, "电视上还没有装好乐播投屏")))
        }
    }
}
