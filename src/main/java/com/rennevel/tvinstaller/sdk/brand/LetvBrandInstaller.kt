/*
 * Serves the APK from the phone through ApkHttpServer, sends its URL to the TV's remoteInstall
 * endpoint, and judges the answer by its error codes. It then polls letvCheck every second once
 * the server has handed out the whole file. The server is stopped on every exit path.
 */
package com.rennevel.tvinstaller.sdk.brand

import android.content.Context
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.internal.BrandInstaller
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.TaskState
import com.rennevel.tvinstaller.sdk.internal.identifier.LeboDetector
import com.rennevel.tvinstaller.sdk.internal.identifier.letvCheck
import com.rennevel.tvinstaller.sdk.internal.net.ApkHttpServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 乐视：手机托管 APK，`POST :7788/remoteInstall` 把下载地址交给电视，电视自行下载安装；
 * 之后轮询同一接口的已装判定（-104）确认装上。
 */
internal class LetvBrandInstaller : BrandInstaller {
    /**
     * Short timeouts apply only to the remoteInstall call; the TV's download goes through
     * ApkHttpServer, not this client.
     */
    private val http = OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()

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
        // If the server cannot start, the task fails before the TV is contacted.
        val server = ApkHttpServer.start(apkFile, logger)
            ?: return emit(InstallProgress.Failed(InstallError.InternalError(null, "手机无法托管安装包")))
        // The finally block stops the server on return, on exception and on coroutine cancellation
        // alike.
        try {
            emit(InstallProgress.Stage("remote_install", "通知电视下载安装"))
            val body = FormBody.Builder()
                .add("pkg", LEBO_PKG)
                .add("name", "乐播投屏")
                .add("downloadUrl", server.url)
                .build()
            val answer = withContext(Dispatchers.IO) {
                http.newCall(Request.Builder().url("http://${device.ip}:7788/remoteInstall").post(body).build())
                    .execute().use { it.body?.string().orEmpty() }
            }
            logger.i("Letv", "remoteInstall → $answer")
            // -104：已装；其他负错误码：电视拒绝。
            if (answer.contains("-104")) return emit(InstallProgress.Completed())
            // Any minus sign followed by three digits, such as -101, counts as a refusal.
            if (Regex("-\\d{3}").containsMatchIn(answer)) {
                return emit(InstallProgress.Failed(InstallError.InternalError(null, "电视拒绝安装：$answer")))
            }
            val detector = LeboDetector(appContext, com.rennevel.tvinstaller.sdk.SdkConfig(), logger)
            emit(InstallProgress.Stage("tv_downloading", "电视正在下载安装包"))
            // The loop ends only when Installed is returned, or when an exception or cancellation
            // escapes; delay is the cancellation point.
            while (true) {
                // Download progress is scaled into 0–0.9; for example, half served reports 0.45. 1
                // is reported only after the install is confirmed.
                emit(InstallProgress.Progress(server.downloadProgress() * 0.9f))
                // The TV is checked only after the full file has been served; until then each pass
                // reports progress only.
                if (server.isFullyServed()) {
                    val status = withContext(Dispatchers.IO) { detector.letvCheck(device.ip) }
                    if (status is InstallStatus.Installed) {
                        emit(InstallProgress.Progress(1f))
                        return emit(InstallProgress.Completed(status.version.ifEmpty { null }))
                    }
                }
                delay(1000L)
            }
        } finally {
            server.stop()
        }
    }

    private companion object {
        const val LEBO_PKG = "com.hpplay.happyplay.aw"
    }
}
