/*
 * A tap callback that takes the tap offset and ignores it.
 */
package com.hpplay.chatui.videocast

import androidx.compose.ui.geometry.Offset

internal object EmptyOffsetTapHandler : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
    }
}
