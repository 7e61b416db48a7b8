/*
 * Waits 1.5 s, clears countdownJob, then checks rights again for the session.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import kotlinx.coroutines.delay

internal suspend fun debounceCheckJob(session: MirrorController2) {
    delay(1500)
    CastRightsController.countdownJob = null
    CastRightsController.checkRights(session)
}
