package com.bytedance.sdk.commonsdk.biz.proguard.capture

import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.cast.l
import com.hpplay.happycast.viewmodels.SingleLiveEvent
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 扫码进入详情页时解析设备，交给 [VideoDetailHandler]。
 */
class n(castType: Int) {
    private val handler = VideoDetailHandler(castType)

    /** 解析出的设备 */
    fun h(): SingleLiveEvent<LelinkServiceInfo> = handler.serviceInfoEvent

    fun i() = handler.release()

    fun j(activity: FragmentActivity, parseCode: l.b) = handler.parseQrCode(activity, parseCode.result)
}
