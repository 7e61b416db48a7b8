package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.hpplay.chatui.cast.LelinkMirrorManager

/** Clears the casting flag and hides the mirror overlay. */
internal class MirrorStopAction(private val casting: CastingStateHolder): () -> Unit { override fun invoke() { casting.setCasting(false); LelinkMirrorManager.setOverlayVisible(false) } }
