/*
 * On each flow emission, with its Unit value ignored, it hands updateMemberships the VIP drawer
 * items when LegacyAuth reports a login, else an empty list.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class ChatListCollector(
    private val memberships: MutableState<List<DrawerItem>>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        memberships.updateMemberships(
            if (LegacyAuth.isLoggedIn()) DrawerItem.vipList() else emptyList(),
        )
    }
}
