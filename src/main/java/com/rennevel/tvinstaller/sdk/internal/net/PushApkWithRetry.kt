package com.rennevel.tvinstaller.sdk.internal.net

import kotlinx.coroutines.delay
import com.rennevel.tvinstaller.sdk.internal.SdkLogger

/** Push an APK, trying up to 3 times with a 2 s pause before each retry. */
internal suspend fun pushApkWithRetry(
    tvIp: String,
    apkFile: java.io.File,
    logger: SdkLogger,
    onProgress: suspend (Float) -> Unit,
): Boolean {
    // Three attempts in total, so the pauses add at most 4 s.
    repeat(3) { attempt ->
        if (attempt > 0) {
            logger.d("HisenseFileTx", "第 ${attempt + 1} 次重试，等待 2s")
            delay(2000L)
        }
        if (HisenseFileTransfer.tryPush(tvIp, apkFile, logger, onProgress)) return true
        logger.w("HisenseFileTx", "第 ${attempt + 1} 次尝试失败")
    }
    return false
}
