package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Drops results after the continuation completes, since resuming it twice throws.
 */
private fun CdnUrlCallback(continuation: CancellableContinuation<String>): (String) -> Unit =
    {
        if (!continuation.isCompleted) continuation.resume(it)
    }
