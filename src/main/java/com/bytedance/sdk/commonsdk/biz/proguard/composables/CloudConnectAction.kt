/*
 * When invoked, asks SDKManager to build a service description from the stored uid and name. The
 * connection itself is started later, from the asynchronous parse callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 云端投屏连接.
 */
internal class CloudConnectAction(
    private val uid: String,
    private val name: String,
) : () -> Unit {
    override fun invoke() {
        buildService()
    }

    private fun buildService() {
        SDKManager.getInstance().buildLelinkSeviceInfo(uid, name, object : ServiceInfoParseListener() {
            override fun onParseResult(parseResultCode: Int, serviceInfo: LelinkServiceInfo?) {
                // Only result code 1 with a non-null service proceeds; any other combination takes
                // the failure branch.
                if (parseResultCode == 1 && serviceInfo != null) {
                    LePlayLog.i("LegacyDiscovery", "cloudConnect -> ${serviceInfo.name} uid=${serviceInfo.uid}")
                    // The connect style is set before connect is called, so it is already in place
                    // when the connection starts.
                    CastModel.setConnectStyle(CastModel.ConnectStyle.WX)
                    SDKManager.getInstance().connect(serviceInfo, 1)
                } else {
                    LePlayLog.w("LegacyDiscovery", "cloudConnect parse failed code=$parseResultCode")
                    // On failure, the pending request held by LegacyDiscovery is cleared and an
                    // offline toast is shown; nothing is retried.
                    LegacyDiscovery.clearPendingRequest()
                    ToastUtils.toastMessage("设备不在线")
                }
            }
        })
    }
}
