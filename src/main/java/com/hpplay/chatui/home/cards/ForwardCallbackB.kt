/*
 * Another pass-through wrapper that runs its stored callback whenever invoked.
 */
package com.hpplay.chatui.home.cards

internal class ForwardCallbackB(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
