/*
 * Drives a package install through the TV's store app over one socket. It first sends a deep-link
 * launch, then a fallback made of a store launch, key presses and one screen tap, then polls the
 * package query over `ip` until the package is reported present. Every send reuses the socket's
 * output stream and `connKey`. The fixed delays between sends give the TV time to react. The run
 * emits stage and progress events in order and ends with either Failed or Completed.
 */
package com.rennevel.tvinstaller.sdk.brand

import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.net.HaierIdc
import kotlinx.coroutines.delay
import java.net.Socket

/**
 * 经 Youku TV 应用商店安装乐播投屏:先发 deep link 打开详情页(自动安装),
 * 再走应用商店搜索的方向键兜底导航并点击安装按钮,
 * 最后每 5s 经 IDC 查包确认一次,最多 24 轮(120s)。
 */
internal suspend fun HaierBrandInstaller.install2(socket: Socket, emit: suspend (InstallProgress) -> Unit, logger: SdkLogger, connKey: Int, ip: String) {
        val os = socket.getOutputStream()
        // 直接从 youku_tv 拉起乐播投屏详情页并请求自动安装
        emit(InstallProgress.Stage("open_lebo_detail", "打开乐播投屏详情页（自动安装）"))
        val deepLinkUri = "titan_appstore://start?module=detail&appId=com.hpplay.happyplay.aw&autoinstall=true"
        val taitanPkg = "com.youku.taitan.tv"
        logger.d("Haier", "发 launch VIEW $deepLinkUri")
        sendLaunch(os, connKey, action = "android.intent.action.VIEW",
            dataUri = deepLinkUri, packageName = taitanPkg,
            intentJsonExtra = deepLinkUri)
        logger.d("Haier", "launch VIEW 已发，等 4s")
        // The fallback below runs even when the deep link has already started the install.
        delay(4000L)

        // 兜底:打开应用商店,按键进入搜索并输入关键字后定位到乐播投屏
        emit(InstallProgress.Stage("fallback_nav", "（兜底）应用商店搜索导航"))
        sendLaunch(os, connKey, action = "com.youku.tv.action.OPEN_APPSTORE",
            packageName = taitanPkg)
        delay(3000L)
        key(os, connKey, 19) // DPAD_UP
        delay(350L)
        key(os, connKey, 21) // DPAD_LEFT
        delay(350L)
        key(os, connKey, 23) // DPAD_CENTER
        delay(1500L)
        // 依次输入字母 L、B、T、P
        for (code in intArrayOf(40, 30, 48, 44)) {
            key(os, connKey, code)
            delay(400L)
        }
        delay(2500L)
        repeat(8) {
            key(os, connKey, 22) // DPAD_RIGHT
            delay(300L)
        }
        repeat(2) {
            key(os, connKey, 19) // DPAD_UP
            delay(300L)
        }
        key(os, connKey, 20) // DPAD_DOWN
        delay(300L)
        key(os, connKey, 23) // DPAD_CENTER
        delay(3000L)

        emit(InstallProgress.Stage("tap_install", "点击安装按钮"))
        tap(os, connKey, 8359, 1944)
        delay(1000L)

        emit(InstallProgress.Stage("downloading", "电视正在从 YunOS 应用商店下载安装乐播投屏"))

        // 固定 24 轮,每轮 5s:进度 0.2~0.95,每轮经 IDC 查包,装上即返回版本名
        val versionName = 0.until(24).firstNotNullOfOrNull { i ->
            emit(InstallProgress.Stage("installing", "正在下载安装乐播投屏(已等待 ${i * 5000L / 1000}s)"))
            // Progress rises linearly from 0.23125 at i=0 to 0.95 at i=23.
            emit(InstallProgress.Progress(progress = (0.20f + (i + 1 ) * 0.75f / 24) .coerceAtMost(0.95f)))
            // Waiting before each query makes the total wait at most 24 × 5 s = 120 s.
            delay(5000L)
            val info = HaierIdc.queryPackage(ip, "com.hpplay.happyplay.aw", logger)
            // An installed package with a null version name yields "", which is non-null, so
            // polling still stops there.
            if (info != null && info.existed) info.versionName.orEmpty() else null
        }
        val confirmedVer = versionName ?: run {
            emit(InstallProgress.Failed(InstallError.InternalError(null, "已触发 YunOS 应用商店安装,但 120s 内未经 IDC 查包确认乐播投屏装上")))
            // Returning after Failed means the launch below is never sent.
            return
        }
        emit(InstallProgress.Progress(progress = 1.0f))
        emit(InstallProgress.Stage("launch_lebo", "拉起乐播投屏"))
        sendLaunch(os, connKey, action = "android.intent.action.MAIN",
            packageName = "com.hpplay.happyplay.aw")
        // An empty version name from the query is reported as null.
        emit(InstallProgress.Completed(confirmedVer.ifEmpty { null }))
}
