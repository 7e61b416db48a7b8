/*
 * Adapts a Boolean callback to a suspended coroutine by resuming it with the result.
 */
package com.hpplay.chatui.home

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeWithBoolean(
    private val continuation: CancellableContinuation<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // A continuation that is no longer active, because it was already resumed or cancelled, is
        // left alone.
        if (!continuation.isActive) {
            return
        }
        continuation.resume(success)
    }
}
