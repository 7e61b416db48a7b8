/*
 * Invoking it passes DrawerDest.FEEDBACK to the supplied navigation callback.
 */
package com.hpplay.chatui.home

private class FeedbackNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.FEEDBACK)
    }
}
