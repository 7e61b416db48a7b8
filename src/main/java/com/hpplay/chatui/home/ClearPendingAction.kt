/*
 * Wraps a captured CastingStateHolder in a no-argument callback that passes it to clearPending
 * when invoked.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder

private class ClearPendingAction(private val castingState: CastingStateHolder) : () -> Unit {
    override fun invoke() {
        clearPending(castingState)
    }
}
