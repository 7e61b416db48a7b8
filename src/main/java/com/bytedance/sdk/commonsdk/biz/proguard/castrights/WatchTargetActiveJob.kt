/*
 * Skips the current active value, so only later changes reach ActiveStateCollector, and it runs
 * until cancelled.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import kotlinx.coroutines.flow.drop

internal suspend fun watchTargetActiveJob() {
    CastRightsController.mirrorSession.isActive.drop(1).collect(ActiveStateCollector)
}
