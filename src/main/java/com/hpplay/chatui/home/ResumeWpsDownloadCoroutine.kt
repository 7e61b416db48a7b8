/*
 * Resumes a paused WPS conversion, routing its events through PhaseEventHandler so that events for
 * stale sessions are dropped.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocConvertOrchestrator

/**
 * 恢复 WPS 模式文档下载。
 */
private suspend fun resumeWpsDownloadCoroutine(
    sessionId: Int,
    context: Context,
    wpsInfo: DocConvertOrchestrator.WpsResumeInfo
) {
    if (DocCastController.checkDocRights()) return
    // If a newer session has started, resuming would act for an outdated one.
    if (sessionId != DocCastController.currentSessionId()) return
    DocConvertOrchestrator.instance.resumeWps(
        context,
        wpsInfo,
        PhaseEventHandler(sessionId)
    )
}
