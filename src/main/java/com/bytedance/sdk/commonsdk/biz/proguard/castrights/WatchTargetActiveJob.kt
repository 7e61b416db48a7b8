package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import kotlinx.coroutines.flow.j0

internal suspend fun watchTargetActiveJob() {
    // Suspends until cancelled, since collecting a StateFlow never completes.
    CastRightsController.mirrorSession.isActive.j0(1).collect(ActiveStateCollector)
}
