/*
 * Invoking it passes DrawerDest.MEMBERSHIP to the supplied navigation callback.
 */
package com.hpplay.chatui.home

private class MembershipNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.MEMBERSHIP)
    }
}
