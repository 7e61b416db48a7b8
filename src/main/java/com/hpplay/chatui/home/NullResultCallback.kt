/*
 * Adapts a continuation into a callback that ignores its arguments and resumes with null unless
 * already completed.
 */
package com.hpplay.chatui.home

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private fun NullResultCallback(continuation: CancellableContinuation<String?>): (Int, String) -> Unit =
    { _, _ ->
        if (!continuation.isCompleted) continuation.resume(null)
    }
