/*
 * On each flow emission, with its Unit value ignored, it calls syncAuthState on the nickname state
 * and passes the subtitle, avatar URL and membership states, so one call covers all four.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class StateResetCollector(
    private val nickname: MutableState<String>,
    private val subtitle: MutableState<String>,
    private val avatarUrl: MutableState<String>,
    private val memberships: MutableState<List<DrawerItem>>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        nickname.syncAuthState(subtitle, avatarUrl, memberships)
    }
}
