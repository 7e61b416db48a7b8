/*
 * Installs over the TV's ADB: waits for the ADB endpoint, installs with AdbApkInstaller while
 * forwarding its progress, then reads the installed versionName through a shell command.
 */
package com.rennevel.tvinstaller.sdk.brand

import android.content.Context
import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.SdkConfig
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.internal.BrandInstaller
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.TaskState
import com.rennevel.tvinstaller.sdk.internal.installer.AdbApkInstaller
import java.io.File

/**
 * 康佳：电视的 ADB（5555，由 kkfct 工厂工具开启）推包并 `pm install`，装好后经 ADB 读版本。
 */
internal class KonkaBrandInstaller : BrandInstaller {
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
        val adb = AdbApkInstaller(appContext, SdkConfig(), logger)
        // When ADB never answers, the task fails with AdbNotEnabled before any Stage is emitted.
        if (!adb.waitFor(device.ip)) return emit(InstallProgress.Failed(InstallError.AdbNotEnabled(Brand.KONKA)))
        emit(InstallProgress.Stage("adb_install", "经 ADB 安装"))
        // Progress values are forwarded unscaled, so the install alone spans the whole progress
        // range.
        val result = adb.install(device.ip, apkFile = apkFile) { emit(InstallProgress.Progress(it)) }
        // The installer's message becomes the error text.
        if (!result.success) return emit(InstallProgress.Failed(InstallError.InternalError(null, result.message)))
        // From output such as "versionName=5.2.1" the regex takes "5.2.1". A null shell result or
        // no match gives Completed(null), so a missing version still counts as success.
        val version = adb.shell(device.ip, command = "dumpsys package $LEBO_PKG | grep versionName")
            ?.let { Regex("versionName=(\\S+)").find(it)?.groupValues?.get(1) }
        emit(InstallProgress.Completed(version))
    }

    private companion object {
        const val LEBO_PKG = "com.hpplay.happyplay.aw"
    }
}
