/*
 * A flow collector that turns every Unit emission into one ChatUiActivity.checkLoginPopup call on
 * the held activity; the value itself is ignored.
 */
package com.hpplay.chatui.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * 事件流的收集器：每收到一次事件，就让 [ChatUiActivity] 重新做一次登录弹窗检查。
 */
internal class ChatUiRefreshCollector(
    private val activity: com.hpplay.chatui.home.ChatUiActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        com.hpplay.chatui.home.ChatUiActivity.checkLoginPopup(activity)
    }
}
