/*
 * Suspending wrapper that passes the given Context to InstallGuideRepository.warmUp and does
 * nothing else.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.InstallGuideRepository

internal suspend fun ContextSuspendAction(context: Context) {
    InstallGuideRepository.warmUp(context)
}
