/*
 * Handles a refresh tap. While refreshing is already set it does nothing. Otherwise it runs the
 * optional onRefresh, sends Refresh, forces a repository refresh, increments counter and then sets
 * refreshing.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.device.HistoryDeviceRepository
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class RefreshClickAction(
    private val onRefresh: (() -> Unit)?,
    private val onEvent: (UiEvent) -> Unit,
    private val refreshing: MutableState<Boolean>,
    private val counter: MutableIntState
) : () -> Unit {
    override fun invoke() {
        if (refreshing.readFlag()) return
        onRefresh?.invoke()
        onEvent(UiEvent.Refresh)
        HistoryDeviceRepository.refresh(reason = "tap_refresh", forceRefresh = true)
        // Each accepted tap raises counter by one; for example, 2 becomes 3.
        counter.writeIntState(counter.readIntState() + 1)
        // Setting the flag last blocks repeated taps until something else clears it.
        refreshing.setFlagState(true)
    }
}
