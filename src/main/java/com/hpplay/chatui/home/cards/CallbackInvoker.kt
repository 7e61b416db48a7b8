/*
 * Wraps a no-argument callback so invoking this object simply runs it.
 */
package com.hpplay.chatui.home.cards

private class CallbackInvoker(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() = callback.invoke()
}
