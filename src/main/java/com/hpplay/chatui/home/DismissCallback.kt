/*
 * Wraps onDismiss as a callback object; each invocation calls it once.
 */
package com.hpplay.chatui.home

/**
 * 透传调用 [onDismiss]。
 */
private class DismissCallback(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
