/*
 * Action that reports a tap on the no_tv_install option by sending UserTappedOption to the event
 * handler.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class NoTvInstallAction(
    private val onEvent: (UiEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(UiEvent.UserTappedOption("no_tv_install"))
}
