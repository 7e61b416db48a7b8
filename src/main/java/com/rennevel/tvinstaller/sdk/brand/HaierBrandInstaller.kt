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
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * HAIER 的安装通道：YunOS IDC 的拉起与按键指令不在本 SDK 中，这里判为不可用（[canInstall] 为 false），安装时答不支持。
 */
internal class HaierBrandInstaller : BrandInstaller {
    override suspend fun canInstall(appContext: Context, ip: String, logger: SdkLogger): Boolean = false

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

    /** 连上电视的 IDC 端口并登录，返回连接与其后报文所用的 connKey；登录不成时关掉连接并抛出。 */
    fun connectAndLogin(ip: String, logger: SdkLogger): Pair<Socket, Int> {
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(ip, HaierIdc.PORT), HaierIdc.CONNECT_TIMEOUT_MS)
            socket.soTimeout = HaierIdc.READ_TIMEOUT_MS
            val connKey = HaierIdc.login(socket.getOutputStream(), socket.getInputStream(), logger)
                ?: throw IOException("IDC 登录失败: $ip")
            return socket to connKey
        } catch (e: Exception) {
            runCatching { socket.close() }
            throw e
        }
    }
}
