/*
 * Passes the 1080P right to the session and leaves the other parameters at their defaults: no
 * forced lock, a 720P target and no badge.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.common.logcollector.LePlayLog

internal object ResolutionRightAction : (Boolean) -> Unit {
    override fun invoke(canCast1080P: Boolean) {
        LePlayLog.online("MirrorRightsCtrl", "切换分辨率权益 = $canCast1080P")
        CastRightsController.mirrorSession.applyResolutionRight(canCast1080P)
    }
}
