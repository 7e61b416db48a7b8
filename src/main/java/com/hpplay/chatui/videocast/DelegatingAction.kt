/*
 * Wraps a lambda in a callable object that forwards each call to it.
 */
package com.hpplay.chatui.videocast

class DelegatingAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
