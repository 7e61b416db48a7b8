/*
 * Invoking it passes DrawerDest.CUSTOMER_SERVICE to the supplied navigation callback.
 */
package com.hpplay.chatui.home

private class CustomerServiceNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.CUSTOMER_SERVICE)
    }
}
