/*
 * Forwards each flag to the callback the State holds when invoked, picking up replacements.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.State

private class ZoomCallbackForwarder(
    private val listener: State<(Boolean) -> Unit>
) : (Boolean) -> Unit {
    override fun invoke(zoomed: Boolean) {
        listener.value(zoomed)
    }
}
