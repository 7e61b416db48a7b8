/*
 * Singleton that fixes page and click type, so callers supply only the event token and properties.
 */
package com.hpplay.chatui.home

/**
 * 设备列表卡点击埋点：按传入的 action 与附加属性上报。
 */
private object EventTracker : (String, Map<String, Any>) -> Unit {
    override fun invoke(p1: String, p2: Map<String, Any>) {
        val action = p1
        val props = p2
        trackConnectEvent("connect_devicelist", "设备列表卡", "click", action, props)
    }
}
