package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Both callback arguments are ignored; any call resumes with null, once only.
 */
private fun NullResultCallback(continuation: CancellableContinuation<String?>): (Int, String) -> Unit =
    { _, _ ->
        if (!continuation.isCompleted) continuation.resume(null)
    }
