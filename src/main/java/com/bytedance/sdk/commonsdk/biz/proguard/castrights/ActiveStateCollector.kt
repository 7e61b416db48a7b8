/*
 * Resets CastRightsController each time a false active-state value arrives; true values are
 * ignored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import kotlinx.coroutines.flow.FlowCollector

internal object ActiveStateCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            CastRightsController.reset()
        }
    }
}
