/*
 * Provides another action that calls clearBusy on the loading state holder.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LoadingStateHolder

private object SessionClearAction : () -> Unit {
    override fun invoke() = LoadingStateHolder.clearBusy()
}
