/*
 * Installs through the TV's REST interface with a pre-shared key: fetchAssetId, uploadApk and
 * installApp run in sequence on the IO dispatcher, each given this instance for its HTTP clients.
 * The key comes from the options or from a RegistrationCode user action. buildRegisterBody exposes
 * the actRegister request body.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * 索尼：Bravia REST（Pre-Shared Key）`prepareAppUpload` 取 assetId，`PUT /sony/appupload` 上传，
 * `installApp` 安装；未给 PSK 时请用户输入电视上设置的密钥。
 */
internal class SonyBrandInstaller : BrandInstaller {
    /**
     * The client for short calls gives up after a 3 s connect or a 5 s read.
     */
    val short: OkHttpClient = OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
    /**
     * The upload client allows five minutes each for writing and reading the APK transfer.
     */
    val upload: OkHttpClient = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build()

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
        // A key in the options skips the prompt; otherwise the user is asked for a 4-character
        // code, and running out of time fails with PinTimeout.
        val psk = options.psk ?: run {
            emit(InstallProgress.NeedsUserAction(taskId, "psk", UserAction.RegistrationCode(4, Brand.SONY)))
            val value = state.awaitUserAction(options.userTimeoutMs) ?: return emit(InstallProgress.Failed(InstallError.PinTimeout()))
            emit(InstallProgress.UserActionAccepted("psk"))
            (value as? UserActionValue.RegistrationCode)?.code ?: (value as? UserActionValue.Pin)?.pin
                ?: return emit(InstallProgress.Failed(InstallError.UserCanceled()))
        }
        emit(InstallProgress.Stage("upload", "推送安装包到电视"))
        val installed = withContext(Dispatchers.IO) {
            // An empty assetId is turned into null, so no upload is tried.
            val assetId = fetchAssetId(device.ip, psk, this@SonyBrandInstaller)?.ifEmpty { null }
            // The && chain short-circuits: the upload runs only with an assetId, and installApp
            // runs only after a successful upload.
            assetId != null && uploadApk(device.ip, assetId, apkFile, psk, this@SonyBrandInstaller) &&
                installApp(device.ip, psk, this@SonyBrandInstaller, assetId)
        }
        // Every failure along the chain gives the same PinIncorrect error.
        emit(if (installed) InstallProgress.Completed() else InstallProgress.Failed(InstallError.PinIncorrect(0, "电视拒绝了安装，请检查预共享密钥")))
    }

    /**
     * Delegates to the top-level sonyRegisterBody, which builds a new JSONObject on every call.
     */
    fun buildRegisterBody(): JSONObject = sonyRegisterBody()
}

/** `/sony/accessControl` 的 actRegister 请求（JSON-RPC）：本机的 clientid 与昵称，并申请 WOL。 */
internal fun sonyRegisterBody(): JSONObject = JSONObject()
    .put("method", "actRegister")
    .put("params", JSONArray()
        .put(JSONObject().put("clientid", "LeboInstaller:1").put("nickname", "Lebo Installer"))
        .put(JSONArray().put(JSONObject().put("value", "yes").put("function", "WOL"))))
    .put("id", 1)
    .put("version", "1.0")
