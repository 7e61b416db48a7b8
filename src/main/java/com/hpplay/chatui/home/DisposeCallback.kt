/*
 * Disposable-effect result that, when disposed, removes the held callback from
 * DiscoveryCoordinator.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DiscoveryCoordinator

class DisposeCallback(private val callback: () -> Unit) : DisposableEffectResult {
    override fun dispose() {
        DiscoveryCoordinator.removeCallback(callback)
    }
}
