/*
 * Uploads an APK to a device on port 9095 as a multipart form, with the pin as the session query
 * parameter, and maps the HTTP reply to an UploadResult. The file body is wrapped in
 * ProgressRequestBody, so upload progress reaches the caller's channel through
 * ProgressBodyCallback while the blocking call runs. Any exception is returned as NetworkError
 * instead of being thrown.
 */
package com.rennevel.tvinstaller.sdk.brand

import com.rennevel.tvinstaller.sdk.internal.net.ProgressRequestBody
import java.io.File
import kotlinx.coroutines.channels.Channel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 把 multipart 上传 `POST /phoneAppInstallV2?session=<pin>` 包成同步执行单元；
 * 进度回调由 [uploadApkScoped] 在外侧协程处理。
 *
 * 走 [ProgressRequestBody] 把上行进度推进 [channel]。
 *
 * 任何异常均映射为 [XiaomiBrandInstaller.UploadResult.NetworkError]（不向外 throw）。
 */
internal suspend fun XiaomiBrandInstaller.uploadApkResult(
    apk: File,
    ip: String,
    pin: String,
    channel: Channel<Float>,
): XiaomiBrandInstaller.UploadResult = try {
    // ProgressRequestBody 上行进度 → trySend 进 [channel]
    val progressBody = ProgressRequestBody(
        delegate = apk.asRequestBody("application/vnd.android.package-archive".toMediaType()),
        totalBytes = apk.length(),
        onProgress = ProgressBodyCallback(channel),
    )
    val multipart = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("file", "lebo.apk", progressBody)
        .build()

    val request = Request.Builder()
        .url("http://$ip:9095/phoneAppInstallV2?session=$pin")
        .header("Accept-Encoding", "identity")
        .post(multipart)
        .build()

    // execute blocks the thread, which is why uploadApkScoped runs this on Dispatchers.IO; use
    // closes the response on every branch.
    upload.newCall(request).execute().use { resp ->
        val body = resp.body?.string().orEmpty()
        when {
            resp.isSuccessful -> XiaomiBrandInstaller.UploadResult.Ok
            // This is checked before the plain 400 case: a 400 whose body contains codever gives
            // FirmwareBlocked, and any other 400 gives PinIncorrect.
            resp.code == 400 && body.contains("codever") ->
                XiaomiBrandInstaller.UploadResult.FirmwareBlocked(parseCodever(body))
            resp.code == 400 -> XiaomiBrandInstaller.UploadResult.PinIncorrect
            resp.code == 401 || resp.code == 403 -> XiaomiBrandInstaller.UploadResult.PinIncorrect
            // A 408 without data_status in its body falls through to NetworkError.
            resp.code == 408 && body.contains("data_status") -> XiaomiBrandInstaller.UploadResult.PinIncorrect
            resp.code == 500 -> XiaomiBrandInstaller.UploadResult.SessionLocked
            else -> XiaomiBrandInstaller.UploadResult.NetworkError("uploadApk HTTP ${resp.code} body=$body")
        }
    }
} catch (e: Exception) {
    // 错误归一：任何异常 → NetworkError·不抛·回 UploadResult。
    XiaomiBrandInstaller.UploadResult.NetworkError(e.message ?: "uploadApk 网络失败")
}
