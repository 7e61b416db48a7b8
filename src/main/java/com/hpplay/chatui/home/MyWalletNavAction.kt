/*
 * Invoking it passes DrawerDest.MY_WALLET to the supplied navigation callback.
 */
package com.hpplay.chatui.home

internal class MyWalletNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.MY_WALLET)
    }
}
