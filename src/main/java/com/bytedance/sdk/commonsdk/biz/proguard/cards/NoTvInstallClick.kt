/*
 * Click handler that only forwards a UserTappedOption("no_tv_install") event to onEvent, reporting
 * nothing first.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class NoTvInstallClick(
    private val onEvent: (UiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(UiEvent.UserTappedOption("no_tv_install"))
    }
}
