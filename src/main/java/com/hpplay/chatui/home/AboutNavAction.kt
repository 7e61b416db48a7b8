/*
 * Invoking it passes DrawerDest.ABOUT to the supplied navigation callback.
 */
package com.hpplay.chatui.home

private class AboutNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.ABOUT)
    }
}
