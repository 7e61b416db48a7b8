/*
 * Invoking it opens the share entrance through LegacyShareEntrance with the held Context.
 */
package com.hpplay.chatui.home

import android.content.Context

private class ContextNavigatorAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        LegacyShareEntrance.openShare(context)
    }
}
