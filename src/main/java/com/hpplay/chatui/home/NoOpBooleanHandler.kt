/*
 * A (Boolean) -> Unit handler that ignores its argument and does nothing.
 */
package com.hpplay.chatui.home

private object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(isRecording: Boolean) = Unit
}
