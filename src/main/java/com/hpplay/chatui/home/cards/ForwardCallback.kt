/*
 * Wraps a no-argument callback and runs it unchanged on each invoke.
 */
package com.hpplay.chatui.home.cards

internal class ForwardCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
