package com.rennevel.tvinstaller.sdk.internal

import android.content.Context
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.TvDevice
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * Per-brand install implementation.
 */
internal interface BrandInstaller {
    /**
     * Whether this installer can be used for the TV at [ip]. Defaults to `true`.
     */
    suspend fun canInstall(appContext: Context, ip: String, logger: SdkLogger): Boolean = true

    /**
     * Perform the full install end-to-end for this brand, reporting progress
     * via [emit].
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    suspend fun install(
        appContext: Context,
        device: TvDevice,
        options: InstallOptions,
        apkFile: File,
        taskId: String,
        state: TaskState,
        logger: SdkLogger,
        emit: suspend (InstallProgress) -> Unit,
    )

    /**
     * Whether [install] needs a local copy of the APK. Defaults to `true`.
     */
    fun requiresLocalApk(options: InstallOptions): Boolean = true
}
