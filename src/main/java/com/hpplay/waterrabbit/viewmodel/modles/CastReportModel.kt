/*
 * Reports a cast event of one of three kinds to the server by POSTing to
 * AppUrl.REPORT_MIRROR_COUNT. Each public method logs and passes its kind constant to
 * reportCastCount, which gathers sender, receiver and scene fields into the request. The outcome
 * is only logged, so callers get no result.
 */
package com.hpplay.waterrabbit.viewmodel.modles

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.sdk.source.business.BusinessEntity
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class CastReportModel {
    private val TAG = "CastReportModel"

    /**
     * castType is one of the companion constants; for example, reportCloudMirrorCount sends
     * castType 2.
     */
    private fun reportCastCount(castType: Int) {
        val params: java.util.HashMap<String, Any?> = java.util.HashMap()
        params["castType"] = castType
        params["senderUid"] = LoginSession.getInstance().uid
        params["senderAppId"] = ChannelUtil.APP_KEY
        // Receiver uid and app id are added only while a connected service is known; otherwise the
        // request goes without those keys.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            params["receiverUid"] = SDKManager.getInstance().getOnConnectServiceInfo()?.getUid()
            params["receiverAppId"] = SDKManager.getInstance().getOnConnectServiceInfo()?.getAppId()
        }
        val param = BusinessEntity.getInstance().getLastPlayInfo()
        // This key is set even when there is no last play info, and in that case it maps to null.
        params["sceneSessionId"] = param?.urlID
        params["terminalType"] = 1
        LePlayLog.online(TAG, "reportCastCount params:$params")
        HttpTool.httpPost(
            WrApplication.application,
            AppUrl.REPORT_MIRROR_COUNT,
            params,
            TAG,
            object : HttpCallBack<EmptyBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.online(TAG, "reportCastCount onFailure code=$code msg=$msg")
                }

                override fun onSuccess(result: EmptyBean?) {
                    LePlayLog.online(TAG, "reportCastCount onSuccess")
                }

            })
    }

    fun reportAlbumCloudCarouselCount() {
        LePlayLog.online(TAG, "reportAlbumCloudCarouselCount")
        reportCastCount(TYPE_ALBUM_CLOUD_CAROUSEL)
    }

    fun reportCloudMirrorCount() {
        LePlayLog.online(TAG, "reportCloudMirrorCount")
        reportCastCount(TYPE_CLOUD_MIRROR)
    }

    fun reportLocalMirrorCount() {
        LePlayLog.online(TAG, "reportLocalMirrorCount")
        reportCastCount(TYPE_LOCAL_MIRROR)
    }

    /**
     * castType values sent to the server: local mirror 1, cloud mirror 2, album cloud carousel 6.
     */
    companion object {
        const val TYPE_LOCAL_MIRROR = 1
        const val TYPE_CLOUD_MIRROR = 2
        const val TYPE_ALBUM_CLOUD_CAROUSEL = 6
    }

}
