/*
 * Fallback function with no arguments that starts device search again through
 * LegacyDiscovery.startSearch.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery

/**
 * 回退动作：重新发起设备搜索。
 */
internal object EngineResetAction : () -> Unit {

    override fun invoke() {
        LegacyDiscovery.startSearch()
    }
}
