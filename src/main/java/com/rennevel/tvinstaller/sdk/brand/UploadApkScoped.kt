package com.rennevel.tvinstaller.sdk.brand

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * upload body 在 IO 线程执行 + progress channel 在外侧协程 collect 的 scoped 实现。
 *
 * 进度经 CONFLATED [Channel] 传给外侧 pump 协程，由它调用 onProgress。
 *
 * 上传返回后 `channel.close()` 让 pump 协程自然结束，等它结束后再返回结果。
 */
internal suspend fun XiaomiBrandInstaller.uploadApkScoped(
    apk: File,
    ip: String,
    pin: String,
    onProgress: suspend (Float) -> Unit,
): XiaomiBrandInstaller.UploadResult = coroutineScope {
    // CONFLATED keeps only the newest value, so trySend from the IO thread never fails for lack of
    // room; a slow onProgress skips intermediate values.
    val channel = Channel<Float>(capacity = Channel.CONFLATED)
    val progressJob = launch { for (value in channel) onProgress(value) }
    val result = withContext(Dispatchers.IO) { uploadApkResult(apk, ip, pin, channel) }
    // 上传结束后 channel 不再有生产者·close 让 pump 协程退出；pump 完成后才返回
    channel.close()
    // Waiting here lets the final progress value reach onProgress before the result is returned.
    progressJob.join()
    result
}
