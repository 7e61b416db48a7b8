/*
 * A shared callback that runs LegacyAuth.openCashier; INSTANCE is the one reusable copy.
 */
package com.hpplay.chatui.home

internal class ShowLoginAction : () -> Unit {
    override fun invoke() {
        LegacyAuth.openCashier()
    }

    companion object {
        val INSTANCE = ShowLoginAction()
    }
}
