/*
 * Invoking it passes DrawerDest.HELP to the supplied navigation callback.
 */
package com.hpplay.chatui.home

private class HelpNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.HELP)
    }
}
