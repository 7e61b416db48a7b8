/*
 * Provides a third private action that does nothing when invoked.
 */
package com.hpplay.chatui.home

private object NoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
