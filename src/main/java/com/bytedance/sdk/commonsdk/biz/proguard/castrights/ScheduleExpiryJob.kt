/*
 * Waits seconds × 1000 ms, so 30 gives 30000 ms, then runs onExpired only if the session is still
 * active.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import kotlinx.coroutines.delay

internal suspend fun scheduleExpiryJob(seconds: Int, onExpired: () -> Unit) {
    delay(seconds * 1000L)
    if (CastRightsController.mirrorSession.isActive.value) {
        onExpired()
    }
}
