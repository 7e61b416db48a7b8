/*
 * Supplies a Compose disposable-effect result whose dispose step also does nothing.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult

private class AllFeaturesNavigationBarOnDispose2 : DisposableEffectResult {
    override fun dispose() {
    }
}
