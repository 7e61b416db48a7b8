/*
 * Zero-argument callback that hands SeekForwardAction to runGuarded on every invocation.
 */
package com.hpplay.chatui.home.cards

internal object SeekForwardHandler : () -> Unit {
    override fun invoke() { runGuarded(SeekForwardAction) }
}
