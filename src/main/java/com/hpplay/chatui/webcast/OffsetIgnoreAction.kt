/*
 * Stateless singleton that takes the tap position and drops it.
 */
package com.hpplay.chatui.webcast

import androidx.compose.ui.geometry.Offset

internal object OffsetIgnoreAction : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // No-op tap handler
    }
}
