/*
 * Builds the callback for a configuration readiness check, acting only while the controller state
 * is in the CONFIG_MISSING phase. When ready, it restarts casting from the kept local URI, or else
 * from the stored online source, or else asks the user to pick a document again. When not ready,
 * it logs a warning and shows a network hint.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import com.hpplay.common.logcollector.LePlayLog

private fun ConfigRetryHandler(context: Context): (Boolean) -> Unit = { isReady ->
    val value = DocCastController.stateFlow.value
    if (value.phase == DocCastPhase.CONFIG_MISSING) {
        if (isReady) {
            val uri: Uri? = value.sourceUri
            val online = DocCastController.onlineSource
            if (uri != null) {
                DocCastController.start(
                    context,
                    uri,
                    value.fileName
                )
            } else if (online != null) {
                DocCastController.startFromOnline(
                    context,
                    online.fileIdValue,
                    online.fileNameValue,
                    online.urlValue,
                    value.fileName,
                    online.etagValue
                )
            } else {
                DocCastController.stateFlow.value = value.copy(
                    message = "请重新选择文档",
                    isRetryingConfig = false
                )
            }
        } else {
            LePlayLog.w(
                "DocCastController",
                "retryConfig: still not ready"
            )
            // Clearing isRetryingConfig here and in the no-source branch ends the retry state
            // without restarting.
            DocCastController.stateFlow.value = value.copy(
                message = "仍无法获取配置，请检查网络后重试",
                isRetryingConfig = false
            )
        }
    }
}
