/*
 * Runs when the legacy trial countdown ends, logs the event, and then calls
 * CastRightsController.timeOver().
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.common.logcollector.LePlayLog

internal object LegacyTimeOverAction : () -> Unit {
    override fun invoke() {
        LePlayLog.online("MirrorRightsCtrl", "旧试用倒计时结束 → timeOver")
        CastRightsController.timeOver()
    }
}
