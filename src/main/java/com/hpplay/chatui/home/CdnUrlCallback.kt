/*
 * Adapts a continuation into a string callback that resumes it, ignoring calls after completion.
 */
package com.hpplay.chatui.home

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private fun CdnUrlCallback(continuation: CancellableContinuation<String>): (String) -> Unit =
    {
        if (!continuation.isCompleted) continuation.resume(it)
    }
