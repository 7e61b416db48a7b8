/*
 * Invoking it passes DrawerDest.MY_ORDERS to the supplied navigation callback.
 */
package com.hpplay.chatui.home

internal class MyOrdersNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.MY_ORDERS)
    }
}
