/*
 * Turns a QR-code service parse result into a connection, holding the connect step behind
 * LegacyDiscovery's login gate.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/** 二维码解析出设备后, 经 [LegacyDiscovery.runAfterLogin] 连接. */
internal class QrCodeParseListener : ServiceInfoParseListener() {
    override fun onParseResult(parseResultCode: Int, serviceInfo: LelinkServiceInfo?) {
        // Only code 1 with a non-null service connects; any other outcome is logged and ends
        // there, with no toast and no pending-state cleanup.
        if (parseResultCode == 1 && serviceInfo != null) {
            // The lambda captures serviceInfo, so the connect runs whenever runAfterLogin chooses
            // to invoke it.
            LegacyDiscovery.runAfterLogin {
                LePlayLog.i("LegacyDiscovery", "qrCodeConnect -> ${serviceInfo.name} uid=${serviceInfo.uid}")
                SDKManager.getInstance().connect(serviceInfo, 1)
            }
        } else {
            LePlayLog.w("LegacyDiscovery", "qrCodeConnect parse failed code=$parseResultCode")
        }
    }
}
