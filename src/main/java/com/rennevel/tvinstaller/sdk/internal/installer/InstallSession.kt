/*
 * Maps the three answers of queryInstalledSession to an outcome: true to AlreadyInstalled, false
 * to Denied with a logged warning, and null to ConnectFailed naming the ip and port. Progress is
 * reported once, at stage 0, before the query.
 */
package com.rennevel.tvinstaller.sdk.internal.installer

import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import kotlinx.coroutines.CoroutineScope

/**
 * 握手后按 223 帧的已装列表判断：已装答 [NScreenInstaller.Outcome.AlreadyInstalled]；
 * 本 SDK 没有 nScreen 的安装指令，未装时答 Denied，连不上答 ConnectFailed。
 */
internal suspend fun CoroutineScope.installWork(
    params: NScreenInstaller.Params,
    logger: SdkLogger,
    onProgress: suspend (stage: Float, status: String) -> Unit,
): NScreenInstaller.Outcome {
    onProgress(0f, "连接电视")
    return when (queryInstalledSession(params.ip, params.leboPkg)) {
        true -> NScreenInstaller.Outcome.AlreadyInstalled
        false -> NScreenInstaller.Outcome.Denied("nScreen 安装指令未接入").also { logger.w("nScreen", it.msg) }
        null -> NScreenInstaller.Outcome.ConnectFailed("${params.ip}:${NScreenInstaller.PORT}")
    }
}
