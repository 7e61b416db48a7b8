/*
 * Zero-argument callback that hands StopCastAction to runGuarded on every invocation.
 */
package com.hpplay.chatui.home.cards

internal object StopCastButtonHandler : () -> Unit {
    override fun invoke() { runGuarded(StopCastAction) }
}
