/*
 * Runs a PIN-gated upload loop. Each attempt asks the user for a 4-digit code through
 * NeedsUserAction, waits on the task's TaskState for the answer, then uploads the APK with that
 * code. The UploadResult of each upload decides whether the task ends with Completed or Failed, or
 * whether the loop asks again. Each path that returns normally emits exactly one terminal event.
 */
package com.rennevel.tvinstaller.sdk.brand

import android.content.Context
import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.UserAction
import com.rennevel.tvinstaller.sdk.UserActionValue
import com.rennevel.tvinstaller.sdk.internal.BrandInstaller
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.TaskState
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 小米：电视显示 4 位验证码，用户输入后经 MiLink `:9095/phoneAppInstallV2?session=<pin>` 上传 APK，
 * 装好后经 `:6095` 拉起并读版本。验证码错误按 [InstallOptions.pinRetries] 重试。
 */
internal class XiaomiBrandInstaller : BrandInstaller {
    /**
     * Connects within 3 s and reads within 5 s. Both clients are public fields of the instance
     * that install passes to LaunchApp and FetchInstalledVersion.
     */
    val short: OkHttpClient = OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
    /**
     * Allows five minutes for writes and reads, against 3 s and 5 s above, so a slow transfer of a
     * large file is not cut off.
     */
    val upload: OkHttpClient = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build()

    /**
     * Outcome of one upload attempt. In install, only PinIncorrect leads to another attempt; every
     * other case ends the task.
     */
    sealed class UploadResult {
        object Ok : UploadResult()
        data class FirmwareBlocked(val codever: String?) : UploadResult()
        object PinIncorrect : UploadResult()
        object SessionLocked : UploadResult()
        data class NetworkError(val message: String) : UploadResult()
    }

    /** 400 应答里的固件版本：`"codever":"1.2.3"` 或 `codever=1.2.3`。 */
    fun parseCodever(body: String): String? =
        Regex("codever\"?\\s*[:=]\\s*\"?([\\w.\\-]+)").find(body)?.groupValues?.get(1)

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
        // Attempts run from 1 to pinRetries. With pinRetries of 0 or less, the body never runs and
        // the task fails at once with PinIncorrect. For example, pinRetries = 3 and three wrong
        // codes give prompts pin-1, pin-2 and pin-3, three warnings, then the final failure.
        for (attempt in 1..options.pinRetries) {
            val actionId = "pin-$attempt"
            emit(InstallProgress.NeedsUserAction(taskId, actionId, UserAction.Pin(4, Brand.XIAOMI)))
            // A null answer ends the task with PinTimeout. An answer that is not a Pin counts as a
            // cancel.
            val value = state.awaitUserAction(options.userTimeoutMs)
                ?: return emit(InstallProgress.Failed(InstallError.PinTimeout()))
            val pin = (value as? UserActionValue.Pin)?.pin ?: return emit(InstallProgress.Failed(InstallError.UserCanceled()))
            // Carries this attempt's action id, the same one sent with its prompt.
            emit(InstallProgress.UserActionAccepted(actionId))
            emit(InstallProgress.Stage("upload", "推送安装包到电视"))
            // Upload progress is scaled by 0.95 before it is forwarded. For example, 0.5 is
            // reported as 0.475 and 1.0 as 0.95.
            when (val result = uploadApkScoped(apkFile, device.ip, pin) { emit(InstallProgress.Progress(it * 0.95f)) }) {
                UploadResult.Ok -> {
                    // The app is launched before the version is read. A null or empty version
                    // string becomes a null version in Completed.
                    LaunchApp(this, device.ip, LEBO_PKG, logger)
                    return emit(InstallProgress.Completed(FetchInstalledVersion(this, device.ip)?.ifEmpty { null }))
                }
                is UploadResult.FirmwareBlocked -> return emit(InstallProgress.Failed(
                    InstallError.FirmwareBlocked(Brand.XIAOMI, result.codever, "电视固件版本 ${result.codever ?: ""} 不允许安装")))
                UploadResult.SessionLocked -> return emit(InstallProgress.Failed(InstallError.SessionLocked()))
                is UploadResult.NetworkError -> return emit(InstallProgress.Failed(InstallError.NetworkUnreachable(device.ip, result.message)))
                // The only branch that does not return: it logs the attempt number and falls
                // through to the next prompt.
                UploadResult.PinIncorrect -> logger.w("Xiaomi", "验证码错误（第 $attempt 次）")
            }
        }
        // Reached only when every attempt reported a wrong code, or when no attempt ran.
        emit(InstallProgress.Failed(InstallError.PinIncorrect(0)))
    }

    private companion object {
        const val LEBO_PKG = "com.hpplay.happyplay.aw"
    }
}
