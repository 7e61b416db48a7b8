/*
 * Acts only after the child has scrolled or flung, so inner content still scrolls normally.
 */
package com.hpplay.chatui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/** Consumes leftover downward drags/flings so they don't reach and dismiss the sheet. */
class BlockSheetDismissConnection internal constructor() : NestedScrollConnection {
    /**
     * Positive y is downward; returning all of available claims it, while Offset.Zero passes
     * upward leftovers on to the parent.
     */
    override fun onPostScroll(
        consumed: Offset, available: Offset, source: NestedScrollSource,
    ): Offset = if (available.y > 0) available else Offset.Zero

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        if (available.y > 0) available else Velocity.Zero
}
