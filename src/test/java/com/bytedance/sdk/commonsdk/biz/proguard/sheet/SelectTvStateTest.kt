package com.bytedance.sdk.commonsdk.biz.proguard.sheet

import com.hpplay.chatui.home.cards.SelectTvState
import org.junit.Assert.assertEquals
import org.junit.Test

class SelectTvStateTest {

    /** The device-switch sheet's body: Wi-Fi first, then devices, then the search timeout. */
    @Test
    fun sheetStateFollowsWifiDevicesAndTimeout() {
        // Wi-Fi on: scanning until a device shows or the search times out.
        assertEquals(SelectTvState.SCANNING, resolveSelectTvState(true, 0, 0, false, true))
        assertEquals(SelectTvState.NO_RESULT, resolveSelectTvState(true, 0, 0, true, true))
        assertEquals(SelectTvState.LIST, resolveSelectTvState(true, 0, 2, true, true))
        // Wi-Fi off: remote (cloud) devices are listed only while the phone is online.
        assertEquals(SelectTvState.WIFI_OFF_REMOTE, resolveSelectTvState(false, 1, 1, false, true))
        assertEquals(SelectTvState.WIFI_OFF, resolveSelectTvState(false, 1, 1, false, false))
        assertEquals(SelectTvState.WIFI_OFF, resolveSelectTvState(false, 0, 3, true, true))
    }
}
