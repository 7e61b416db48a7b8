/*
 * Provides a private action that does nothing when invoked.
 */
package com.hpplay.chatui.home

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
