package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocConvertOrchestrator

/**
 * 处理 WPS 转换事件，仅在会话仍为当前会话时交给控制器。
 *
 */
internal fun PhaseEventHandler(sessionId: Int): (DocConvertOrchestrator.ConvertEvent) -> Unit = { event ->
    if (sessionId == DocCastController.currentSessionId()) DocCastController.onConvertResult(event)
}
