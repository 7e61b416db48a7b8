package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.CastRightsController
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.util.ToastUtils

/** Cast error handler: stops a pending app cast with the "error" reason, shows a non-blank reason as a toast and resets the mirror, casting, cast-rights and video cast state. */
internal class CastErrorHandler(private val casting: CastingStateHolder): (String) -> Unit { override fun invoke(reason: String) {
        if (AppCastController.hasPendingApp()) AppCastController.stopCast("error")
        AppCastController.clearPendingBean()
        // Read before the state is reset below, so the mirror overlay and photo failure are
        // handled only if the album mirror was active.
        val castWasMirroring = PhotoCastController.isMirrorAlbumActive()
        // Empty or blank reasons show no toast, but the state is still reset.
        if (reason.isNotBlank()) ToastUtils.toastMessage(reason)
        LelinkMirrorManager.setLatencyMs(0); casting.clearCasting()
        CastRightsController.reset()
        if (castWasMirroring) { LelinkMirrorManager.setOverlayVisible(false); PhotoCastController.onMirrorStartFailed() }
        VideoCastController.onDisconnect()
} }
