/*
 * Intercepts each UiEvent from the device list and the no-TV guide, sends a tracking event for the
 * clicks it recognizes, and then forwards the event to onEvent. Selecting a device also writes the
 * device type and the current time into shared Compose states, and the stored device type is read
 * back for that click's tracking payload. The isEmpty state is only read here; DeviceListReporter
 * writes it on each list exposure, so is_empty reflects the last reported list. Events it does not
 * recognize reach onEvent without any tracking.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext
import com.bytedance.sdk.commonsdk.biz.proguard.device.getRowKind
import com.bytedance.sdk.commonsdk.biz.proguard.device.isLelinkDevice
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.device.DeviceRowKind

/**
 * 生成设备列表/连接流程的 UI 事件处理（[UiEvent]）。
 *
 * 按事件上报设备列表卡 / 搜不到电视引导卡的点击埋点；用户点设备行时记录设备类型与本次投屏意图的时间戳。
 * 所有事件最终都透传给 [onEvent]。
 */
private class DeviceEventHandler(
    private val onEvent: (UiEvent) -> Unit,
    private val deviceType: MutableState<String>,
    private val castTimestamp: MutableState<Long>,
    private val isEmpty: MutableState<Boolean>,
) : (UiEvent) -> Unit {
    override fun invoke(p1: UiEvent) {
        // Every branch except the scan_code and scan_qr taps falls through to the single onEvent
        // call at the end. Those two forward early and return, so each event is forwarded exactly
        // once. A UserTappedOption with any other action matches no inner branch, is not tracked,
        // and also falls through.
        when (p1) {
            is UiEvent.UserSelectedDevice -> {
                // 云设备 vs 局域网设备
                deviceType.setDeviceType(if (p1.device.getRowKind() == DeviceRowKind.CLOUD) "cloud_online" else "lan_scanned")
                // Milliseconds since the epoch at the moment of selection, kept in shared state
                // for later readers of this cast attempt.
                castTimestamp.setCastTimestamp(System.currentTimeMillis())
                // 记录本次连接来源为设备列表
                ConnectTrackContext.updateSuccessSource("device_list")
                // device_type in ext is read back from the state written just above, so it always
                // matches the cloud_online or lan_scanned choice made for this device.
                trackConnectEvent(
                    pageToken = "connect_devicelist",
                    pageName = "设备列表卡",
                    eventType = "click",
                    eventToken = "connect",
                    ext =
                        buildMap {
                            put(
                                "device_type",
                                deviceType.getDeviceType()
                            ) // cloud_online / lan_scanned
                            put("is_history", p1.device.isHistory) // 历史连接设备
                            put("is_lelink", if (p1.device.isLelinkDevice()) 1 else 0) // 是否 Lelink 设备
                        }
                )
            }

            // is_empty is whatever DeviceListReporter last stored; before any exposure it is the
            // state's initial value from the caller.
            UiEvent.Reload -> {
                // 设备列表卡的 no_tv 点击，贴空态/非空态
                trackConnectEvent(
                    pageToken = "connect_devicelist",
                    pageName = "设备列表卡",
                    eventType = "click",
                    eventToken = "no_tv",
                    ext = mapOf("is_empty" to isEmpty.isListEmpty()),
                )
            }

            UiEvent.Home -> {
                // 搜不到电视引导卡的"刷新重试"点击
                trackConnectEvent(
                    pageToken = "connect_nodevicesguide",
                    pageName = "搜不到电视引导卡",
                    eventType = "click",
                    eventToken = "rescan",
                )
            }

            UiEvent.Exit -> {
                // 设备列表卡的"切换 WiFi"点击
                trackConnectEvent(pageToken = "connect_devicelist", pageName = "设备列表卡", eventType = "click", eventToken = "switch_wifi")
            }

            is UiEvent.UserTappedOption ->
                when (p1.action) {
                    // 搜不到电视引导卡的两个引导项：
                    //   guide_type switch_wifi/install_tv 区分两引导项；
                    //   position 0=切换 WiFi，1=安装。
                    "no_tv_install", "no_tv_wifi" ->
                        trackConnectEvent(
                            pageToken = "connect_nodevicesguide",
                            pageName = "搜不到电视引导卡",
                            eventType = "click",
                            eventToken = "guide",
                            ext =
                                buildMap {
                                    // The else side only ever sees no_tv_install, because the
                                    // outer branch admits just these two actions; e.g.
                                    // no_tv_install gives install_tv with position 1.
                                    put(
                                        "guide_type",
                                        if (p1.action == "no_tv_wifi") "switch_wifi" else "install_tv"
                                    )
                                    put("position", if (p1.action == "no_tv_wifi") 0 else 1)
                                },
                        )

                    "scan_code" -> {
                        // 设备列表卡"配对码"入口：埋点（贴空态/非空态）后透传并返回。
                        trackConnectEvent(
                            pageToken = "connect_devicelist",
                            pageName = "设备列表卡",
                            eventType = "click",
                            eventToken = "pin_code",
                            ext = mapOf("is_empty" to isEmpty.isListEmpty()),
                        )
                        // Forwarding here and returning gives the same single delivery as the
                        // shared call below; without the return, onEvent would receive this event
                        // twice.
                        onEvent(p1)
                        return
                    }

                    "scan_qr" -> {
                        // 设备列表卡"扫码"入口：同上。
                        trackConnectEvent(
                            pageToken = "connect_devicelist",
                            pageName = "设备列表卡",
                            eventType = "click",
                            eventToken = "scan_entry",
                            ext = mapOf("is_empty" to isEmpty.isListEmpty()),
                        )
                        onEvent(p1)
                        return
                    }
                }

            else -> Unit
        }
        // Reached by every event except the scan_code and scan_qr taps, including events that were
        // not tracked.
        onEvent(p1)
    }
}
