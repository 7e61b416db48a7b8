/*
 * Passes AgreementCallback's accept result to a suspended coroutine by resuming it with the
 * Boolean.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SuccessCallback(
    private val continuation: CancellableContinuation<Boolean>
) : AgreementCallback {
    override fun onAcceptResult(success: Boolean) {
        // Results that arrive after the continuation was resumed or cancelled are dropped.
        if (!continuation.isActive) {
            return
        }
        continuation.resume(success)
    }
}
