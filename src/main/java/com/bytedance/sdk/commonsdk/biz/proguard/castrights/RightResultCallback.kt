/*
 * Turns a rights query result into a rights mode and the matching controller calls, and does
 * nothing once the mirror session is inactive. A non-null config always selects DEGRADE and a null
 * config selects LEGACY, except for code 2, which grants full rights. Code 1 passes the remaining
 * time on, while any other code applies rights without it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.waterrabbit.control.CastRightsHelper

/**
 * pauseOnLegacy is read only in the legacy branch of the fallback case.
 */
internal class RightResultCallback(private val pauseOnLegacy: Boolean) : (CastRightsHelper.RightResult) -> Unit {
    override fun invoke(result: CastRightsHelper.RightResult) {
        if (!CastRightsController.mirrorSession.isActive.value) {
            return
        }
        val config = result.config
        val remainTime = result.remainTime
        // A null remainTime becomes 0, so code 1 with no config and a null time calls
        // applyLegacyRemain(0).
        val remain = remainTime ?: 0
        when (result.rightCode) {
            1 -> {
                if (config != null) {
                    CastRightsController.setRightsMode(CastRightsController.RightsMode.DEGRADE)
                    CastRightsController.applyTimedDegrade(remain, config)
                } else {
                    CastRightsController.setRightsMode(CastRightsController.RightsMode.LEGACY)
                    CastRightsController.applyLegacyRemain(remain)
                    // Each legacy path schedules the time-over only after setting its mode and
                    // rights.
                    CastRightsController.scheduleLegacyTimeOver()
                }
            }
            2 -> {
                CastRightsController.setRightsMode(CastRightsController.RightsMode.NONE)
                CastRightsController.applyFullRights()
            }
            else -> {
                if (config != null) {
                    CastRightsController.setRightsMode(CastRightsController.RightsMode.DEGRADE)
                    CastRightsController.applyDegradeConfig(config)
                } else {
                    CastRightsController.setRightsMode(CastRightsController.RightsMode.LEGACY)
                    CastRightsController.applyLegacyRights(pauseOnLegacy)
                    CastRightsController.scheduleLegacyTimeOver()
                }
            }
        }
    }
}
