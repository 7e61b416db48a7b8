/*
 * Wraps onConfirm in a callback class that forwards every invocation unchanged.
 */
package com.hpplay.chatui.home

private class ConfirmCallback(
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
