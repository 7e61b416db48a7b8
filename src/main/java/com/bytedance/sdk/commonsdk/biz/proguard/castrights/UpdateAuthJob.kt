/*
 * Applies full rights through CastRightsController, and the call itself never suspends.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

internal suspend fun updateAuthJob() {
    CastRightsController.applyFullRights()
}
