/*
 * Maps connectivity and device counts to the device sheet's state, and shows sheet hints as
 * toasts.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.sheet

import com.hpplay.chatui.home.cards.SelectTvState
import com.hpplay.common.util.ToastUtils

/**
 * 换设备面板显示哪一种内容。
 *
 * Wi-Fi 未连接时局域网搜不到电视：有远程（云端）设备且手机能上网时列出远程设备（WIFI_OFF_REMOTE），
 * 否则只提示连 Wi-Fi（WIFI_OFF）。Wi-Fi 已连接时：有设备就列表（LIST），搜索超时仍无设备为
 * NO_RESULT，其余为搜索中（SCANNING）。
 */
fun resolveSelectTvState(
    wifiConnected: Boolean,
    cloudCount: Int,
    totalCount: Int,
    listTimedOut: Boolean,
    networkAvailable: Boolean,
): SelectTvState = when {
    // Branches are checked in order: with Wi-Fi off, cloudCount 2 but no network gives WIFI_OFF;
    // with Wi-Fi on, totalCount 3 gives LIST even when timed out.
    !wifiConnected -> if (cloudCount > 0 && networkAvailable) SelectTvState.WIFI_OFF_REMOTE else SelectTvState.WIFI_OFF
    totalCount > 0 -> SelectTvState.LIST
    listTimedOut -> SelectTvState.NO_RESULT
    else -> SelectTvState.SCANNING
}

/** 面板上的一句提示（Toast）。 */
fun showSheetHint(text: String) {
    ToastUtils.toastMessage(text)
}
