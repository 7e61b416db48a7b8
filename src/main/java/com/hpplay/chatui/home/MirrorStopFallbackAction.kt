package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.hpplay.chatui.cast.LelinkMirrorManager

/** Clears the casting flag and hides the mirror overlay; once the mirror is no longer active, also clears the photo cast's pending mirror end. */
internal class MirrorStopFallbackAction(private val casting: CastingStateHolder): () -> Unit { override fun invoke() { casting.setCasting(false); LelinkMirrorManager.setOverlayVisible(false)
        // The pending mirror end is cleared only once the mirror is inactive; while it is still
        // active, it is kept.
        if (!LelinkMirrorManager.isActive.value) PhotoCastController.clearPendingMirrorEnd() } }
