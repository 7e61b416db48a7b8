package com.hpplay.chatui.home

/**
 * A shared no-op used wherever a non-null () -> Unit is required.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
