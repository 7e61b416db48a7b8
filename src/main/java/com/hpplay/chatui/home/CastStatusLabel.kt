/*
 * Picks a single label for whatever is being cast by reading the current values of several
 * controllers' state holders in a fixed priority order. When two sources are active at once, the
 * earlier branch wins. Only snapshot values are read and nothing is subscribed, so a caller must
 * invoke it again to get a fresh label.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.composables.AppLabelResolver
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.VideoCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

/**
 * 当前投屏状态标签。按 相册 → 文档 → 影视/应用 → 应用镜像 → 电视直播 → 屏幕镜像 的顺序
 * 判定正在投的源，并返回**中文**标签；无投屏源时返回 null。
 *
 * 镜像：isActive && latencyMs > 0L 才算在投。
 */
private object CastStatusLabel : () -> String? {
    override fun invoke(): String? {
        val p = PhotoCastController.state.value
        val doc = DocCastController.uiState.value
        return when {
            // A photo cast that is marked completed falls through to the later checks, even while
            // isCasting is still true.
            p.isCasting && !p.isCompleted -> p.source.label
            (doc.phase == DocCastPhase.PLAYING || doc.phase == DocCastPhase.PREPARING) && !doc.isEnded -> "文档"
            VideoCastController.readOnlyStateFlow.value is VideoCastController.CastState.Casting ->
                if (VideoCastController.isAppCast()) "应用" else "影视"
            AppCastController.card.value is AppCastController.Card.Mirroring -> {
                // The card is read again and cast because an `is` check on a property value does
                // not smart-cast it.
                val card = AppCastController.card.value as AppCastController.Card.Mirroring
                // 无法识别具体应用时退回通用标签
                if (card.isKnownApp) AppLabelResolver.labelOf(card.appId) else "应用"
            }
            WebCastController.isActive.value && !WebCastController.isPaused.value -> {
                // A null or blank name counts as absent, so the label never shows empty brackets.
                val tvName = WebCastController.tvName.value.takeIf { it.isNullOrBlank().not() }
                if (tvName != null) "电视直播（$tvName）" else "电视直播"
            }
            LelinkMirrorManager.isActive.value && LelinkMirrorManager.latencyMs.value > 0L -> "屏幕镜像"
            else -> null
        }
    }
}
