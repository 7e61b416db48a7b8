package com.bytedance.sdk.commonsdk.biz.proguard.vip

import com.bytedance.sdk.commonsdk.biz.proguard.cards.MirrorDegradeState
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.CastRightsController

/**
 * The member state the cast cards show: the time-limited trial tip while a cast runs on trial
 * rights, as the cast rights controller decided it.
 */
object VipManager {
    /** The current trial tip, or null when the cast is not on trial rights. */
    fun currentTip(): MirrorDegradeState? = CastRightsController.degradeStateFlow.value
}
