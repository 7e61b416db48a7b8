/*
 * Starts a casting session by copying the picked file into the cache on the IO dispatcher, then
 * passing it to streaming conversion.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 启动新的投屏流程协程。
 *
 * @param context Context
 * @param sourceUri 选中的文件 URI
 * @param fileName 文件名（含扩展名）
 */
private suspend fun startFlowCoroutine(
    sessionId: Int,
    canStartTaskT: Boolean,
    context: Context,
    sourceUri: Uri,
    fileName: String
) {
    if (DocCastController.checkDocRights()) return
    val sourceFile = withContext(Dispatchers.IO) {
        DocCastController.copyUriToCache(context, sourceUri, fileName)
    } ?: run {
        DocCastController.stateFlow.value = DocCastController.stateFlow.value.copy(
            phase = DocCastPhase.ERROR,
            isLoading = false,
            message = "读取文件失败"
        )
        return
    }
    // Checked after the copy because a new session may have begun while copying.
    if (sessionId != DocCastController.currentSessionId()) return
    DocCastController.startStreamingConvert(sourceFile, canStartTaskT, sessionId)
}
