/*
 * Compose DisposableEffect result that removes the held callback from LegacyDiscovery when the
 * effect leaves composition or its keys change.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery

class CallbackDisposable(private val callback: () -> Unit) :
    DisposableEffectResult {
    override fun dispose() = LegacyDiscovery.removeCallback(callback)
}
