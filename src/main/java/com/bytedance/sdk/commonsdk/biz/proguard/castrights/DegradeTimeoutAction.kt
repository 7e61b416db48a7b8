/*
 * Runs when the degraded trial countdown ends. It clears the countdown and then applies the
 * degrade config captured when this action was built.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.control.CastRightsHelper

internal class DegradeTimeoutAction(private val config: CastRightsHelper.DegradeConfig) : () -> Unit {
    override fun invoke() {
        LePlayLog.online("MirrorRightsCtrl", "降级试用倒计时结束 → 按 degradeType 降级")
        CastRightsController.clearCountdown()
        CastRightsController.applyDegradeConfig(config)
    }
}
