/*
 * Disposal result whose dispose does nothing, for effects needing no cleanup.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult

internal class TvZoomableDisposeResult : DisposableEffectResult {
    override fun dispose() = Unit
}
