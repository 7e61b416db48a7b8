package com.hpplay.chatui.home.cards

/**
 * Stateless no-op callback, so one shared instance serves every caller.
 */
private object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
