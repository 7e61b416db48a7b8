/*
 * Turns a parsed QR-code result into a receiver to connect to. It reads uid, appid and name from
 * the entity params and shows a scan-error toast when any of them is missing or when the lookup
 * fails. It returns silently when the currently connected receiver has the same appId and uid.
 * Otherwise SDKManager builds a LelinkServiceInfo asynchronously, and on result code 1 doConnect
 * sets the cast type and publishes the info through tvVideoDetail for an observer.
 */
package com.hpplay.happycast.util

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.viewmodels.SingleLiveEvent
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class VideoDetailUtils(val castType: Int) {
    val TAG  = "VideoDetailUtils"
    var mVideoName: String? = null
    /**
     * Written with postValue, so it can be fed from the SDK callback thread.
     */
    var tvVideoDetail = SingleLiveEvent<LelinkServiceInfo>()

    fun parseVideoDetailUrl(activity: FragmentActivity, parseCode: ParseQrCodeModel.ParseResult) {
        val entity = parseCode.entity
        if (entity != null && entity.params != null) {
            val uid = entity.params["uid"]
            val appid = entity.params["appid"]
            // Stored even when the validation just below rejects the code.
            mVideoName = entity.params["name"]
            val info: LelinkServiceInfo? = SDKManager.getInstance().onConnectServiceInfo
            if (TextUtils.isEmpty(mVideoName) || TextUtils.isEmpty(appid) || TextUtils.isEmpty(uid)) {
                activity.runOnUiThread {
                    ToastUtils.toastMessage(
                        Utils.getContext().getString(R.string.scan_qr_error)
                    )
                }
                return
            }
            // Already connected to the same device: nothing to do
            if (info != null && appid == info.appId.toString() && uid == info.uid) {
                return
            }
            SDKManager.getInstance().buildLelinkSeviceInfo(
                uid, appid
            ) { resultCode, lelinkServiceInfo ->
                if (resultCode == 1) {
                    doConnect(lelinkServiceInfo)
                } else {
                    activity.runOnUiThread {
                        ToastUtils.toastMessage(
                            Utils.getContext().getString(R.string.scan_qr_error)
                        )
                    }
                }
            }
        } else {
            activity.runOnUiThread {
                ToastUtils.toastMessage(
                    Utils.getContext().getString(R.string.scan_qr_error)
                )
            }
        }
    }

    private fun doConnect(lelinkServiceInfo: LelinkServiceInfo) {
        // The type is set before posting, so an observer reading CastModel.currentCast sees the
        // new type.
        CastModel.currentCast.type = castType
        tvVideoDetail.postValue(lelinkServiceInfo)

    }

    fun hotDetailPage() {
    }
}
