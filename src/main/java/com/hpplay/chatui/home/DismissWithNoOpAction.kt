/*
 * Passes an empty continuation, so only launchHomeThen's own work runs.
 */
package com.hpplay.chatui.home

/**
 * 以空回调调用 [ChatUiActivity.launchHomeThen]。
 */
internal class DismissWithNoOpAction(
    private val activity: ChatUiActivity,
) : () -> Unit {
    override fun invoke() {
        ChatUiActivity.launchHomeThen(activity) {}
    }
}
