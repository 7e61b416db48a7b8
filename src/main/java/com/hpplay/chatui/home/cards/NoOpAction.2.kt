package com.hpplay.chatui.home.cards

/**
 * Used where a click handler is required but nothing should happen.
 */
internal object NoOpAction : () -> Unit { override fun invoke() = Unit }
