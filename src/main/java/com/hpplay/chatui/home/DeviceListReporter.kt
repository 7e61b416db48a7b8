/*
 * Receives four list counts on each device-list exposure, stores whether the list is empty in
 * shared state, and sends a page_view event carrying those counts.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext

/**
 * 生成设备列表卡曝光上报。
 *
 * 同时刷新 [isEmpty]，供其它事件贴 is_empty 区分空态/非空态。
 */
private class DeviceListReporter(
    private val isEmpty: MutableState<Boolean>,
) : (Int, Int, Int, Int) -> Unit {
    /**
     * Arguments arrive as total, LAN, cloud, offline. Only the total decides emptiness, so (0, 0,
     * 0, 3) is reported and stored as empty.
     */
    override fun invoke(p1: Int, p2: Int, p3: Int, p4: Int) {
        val deviceCount = p1
        val lanCount = p2
        val cloudCount = p3
        val offlineCount = p4
        // Stored before tracking so that later clicks handled in DeviceEventHandler tag is_empty
        // with this list.
        isEmpty.setListEmpty(deviceCount == 0)
        trackConnectEvent(
            pageToken = "connect_devicelist",
            pageName = "设备列表卡",
            eventType = "page_view",
            eventToken = "view",
            ext =
                mapOf(
                    "device_count" to deviceCount,
                    "lan_count" to lanCount,
                    "cloud_count" to cloudCount,
                    "offline_count" to offlineCount,
                    "is_empty" to (deviceCount == 0), // 空态/非空态
                    // 进入设备列表的连接来源
                    "src" to ConnectTrackContext.takePendingSource(),
                ),
        )
    }
}
