/*
 * Implements BrandInstaller for Brand.HAIER with a probe that answers false and an install that
 * emits a single BrandUnsupported failure. It also exposes connectAndLogin, which simply delegates
 * to HaierIdc.openSession.
 */
package com.rennevel.tvinstaller.sdk.brand

import android.content.Context
import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.internal.BrandInstaller
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.TaskState
import com.rennevel.tvinstaller.sdk.internal.net.HaierIdc
import java.io.File
import java.net.Socket

/**
 * HAIER 的安装通道：YunOS IDC 的拉起与按键指令不在本 SDK 中，这里判为不可用（[canInstall] 为 false），安装时答不支持。
 */
internal class HaierBrandInstaller : BrandInstaller {
    /**
     * Constant false; the address is never contacted.
     */
    override suspend fun canInstall(appContext: Context, ip: String, logger: SdkLogger): Boolean = false

    /**
     * A single Failed(BrandUnsupported(Brand.HAIER)) event, with no stage or progress events
     * before it.
     */
    override suspend fun install(
        appContext: Context,
        device: TvDevice,
        options: InstallOptions,
        apkFile: File,
        taskId: String,
        state: TaskState,
        logger: SdkLogger,
        emit: suspend (InstallProgress) -> Unit,
    ) = emit(InstallProgress.Failed(InstallError.BrandUnsupported(Brand.HAIER)))

    /** See [HaierIdc.openSession]. */
    fun connectAndLogin(ip: String, logger: SdkLogger): Pair<Socket, Int> = HaierIdc.openSession(ip, logger)
}
