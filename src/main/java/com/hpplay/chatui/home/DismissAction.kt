/*
 * Wraps a no-argument callback so it can be passed as a function object.
 */
package com.hpplay.chatui.home

internal class DismissAction(private val dismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        dismiss()
    }
}
