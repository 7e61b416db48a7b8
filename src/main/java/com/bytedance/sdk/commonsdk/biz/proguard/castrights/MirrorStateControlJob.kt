/*
 * Only stops the current mirror session, since stop() itself does not suspend.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

internal suspend fun mirrorStateControlJob() {
    CastRightsController.mirrorSession.stop()
}
