/*
 * DisposableEffect result for effects with nothing to clean up.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
