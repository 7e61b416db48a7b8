/*
 * Provides an action that calls clearBusy on the shared loading state holder.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LoadingStateHolder

private object LinkResetAction : () -> Unit {
    override fun invoke() = LoadingStateHolder.clearBusy()
}
