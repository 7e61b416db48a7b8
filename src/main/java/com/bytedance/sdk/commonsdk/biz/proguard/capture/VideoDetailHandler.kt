/*
 * Turns a scanned QR code into a LelinkServiceInfo for the device it names. The info is delivered
 * through serviceInfoEvent after castType is written to CastModel.currentCast. parseQrCode reads
 * uid, appid and name from the parsed entity's params. Missing params, or any of the three values
 * empty, shows the scan_qr_error toast on the UI thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel.ParseResult
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.viewmodels.SingleLiveEvent
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class VideoDetailHandler(val castType: Int) {
    val tag = "VideoDetailUtils"
    /**
     * Assigned from params before validation, so it can be left null or empty after a rejected
     * code.
     */
    var deviceName: String? = null
    var serviceInfoEvent: SingleLiveEvent<LelinkServiceInfo> = SingleLiveEvent<LelinkServiceInfo>()
    fun release() {}
    private fun postServiceInfo(serviceInfo: LelinkServiceInfo) {
        val cast = CastModel.currentCast
        // The type is set before the value is posted.
        cast.type = castType
        serviceInfoEvent.postValue(serviceInfo)
    }

    private fun toastScanQrErrorFirst() {
        ToastUtils.toastMessage(Utils.getContext().getString(R.string.scan_qr_error))
    }
    private fun toastScanQrErrorSecond() {
        ToastUtils.toastMessage(Utils.getContext().getString(R.string.scan_qr_error))
    }
    fun parseQrCode(activity: FragmentActivity, parseCode: ParseResult) {
        val mSource = parseCode.entity
        val params = mSource?.params
        if (params != null) {
            val uid = params["uid"]
            val appId = params["appid"]
            deviceName = params["name"]
            val cur = SDKManager.getInstance().onConnectServiceInfo
            if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(uid)) {
                activity.runOnUiThread { toastScanQrErrorFirst() }
                return
            }
            // Rebuilds only when no service is connected or the code names a different one.
            // Example: appid "1001" and the same uid as a connection whose appId is 1001 gives no
            // rebuild and no event.
            if (cur == null || appId != cur.appId.toString() || uid != cur.uid) {
                // A result of 1 posts the built info. Any other result toasts scan_qr_error,
                // switched onto the UI thread.
                SDKManager.getInstance().buildLelinkSeviceInfo(uid, appId) { result, serviceInfo ->
                    if (result == 1) {
                        postServiceInfo(serviceInfo)
                    } else {
                        activity.runOnUiThread {
                            ToastUtils.toastMessage(
                                    Utils.getContext().getString(R.string.scan_qr_error)
                            )
                        }
                    }
                }
            }
        } else {
            activity.runOnUiThread { toastScanQrErrorSecond() }
        }
    }
}
