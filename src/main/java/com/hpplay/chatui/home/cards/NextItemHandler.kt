/*
 * Zero-argument callback that hands NextItemAction to runGuarded on every invocation.
 */
package com.hpplay.chatui.home.cards

internal object NextItemHandler : () -> Unit {
    override fun invoke() { runGuarded(NextItemAction) }
}
