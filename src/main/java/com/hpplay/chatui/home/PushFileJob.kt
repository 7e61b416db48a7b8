/*
 * Pushes one document page to the receiver, choosing the route by cast mode. The LAN branch sends
 * a local file path through startPushImage. The cloud branch first turns the file into a URL with
 * PushUrlLambda on the IO dispatcher, then calls startCastImage. After its slow step, each branch
 * re-reads the controller's sdkActive, sessionToken and current page, so the caller must capture
 * token before launching. SDK exceptions are caught and only logged.
 */
package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 推送 - 依投屏模式分流：
 *  - 局域网：推送降级路径（[DocCastController.resolveDegradedPath]）；
 *  - 云投屏：上传获取 URL 后推送。
 *  推送前校验 sdkActive、[token] 与 currentPageFile 仍为该页（防过期推送）。 */
internal suspend fun pushFileJob(cloud: Boolean, token: Int, file: File, index: Int) {
    if (!cloud) {
        // 局域网：推送路径与原路径不同即为降级副本
        val pushPath = DocCastController.resolveDegradedPath(file)
        // 推送前仍为该页且 token 未变、sdkActive
        if (!DocCastController.sdkActive || token != DocCastController.sessionToken) return
        if (DocCastController.stateFlow.value.currentPageFile != file) return
        runCatching {
            SDKManager.getInstance().startPushImage(pushPath, true)
        }.onSuccess {
            val s = DocCastController.stateFlow.value
            LePlayLog.i(
                "DocCastController",
                "LAN push [${s.currentIndex + 1}/${s.totalPages}] " +
                    "degraded=${pushPath != file.absolutePath} $pushPath"
            )
        }.onFailure { e -> LePlayLog.w("DocCastController", "LAN push failed: $e") }
    } else {
        val ctx = DocCastController.appContext ?: return
        val pushUrl = withContext(Dispatchers.IO) {
            PushUrlLambda(ctx, file).invoke()
        }
        // 防过期推送：上传途中已切页或会话作废时，URL 不得推送
        if (!DocCastController.sdkActive || token != DocCastController.sessionToken) return
        if (DocCastController.stateFlow.value.currentPageFile != file) return
        // The staleness checks run before this null check, so a failed upload for a page the user
        // already left returns without a log line.
        if (pushUrl == null) {
            LePlayLog.w("DocCastController", "cloud upload failed ${file.name}"); return
        }
        runCatching {
            SDKManager.getInstance().startCastImage(pushUrl)
        }.onSuccess {
            val s = DocCastController.stateFlow.value
            // Progress here uses the passed index, so index 2 with 5 total pages logs [3/5].
            LePlayLog.i(
                "DocCastController",
                "cloud cast [${index + 1}/${s.totalPages}] " +
                    "file=${file.name}"
            )
        }.onFailure { e -> LePlayLog.w("DocCastController", "cloud cast failed: $e") }
    }
}
