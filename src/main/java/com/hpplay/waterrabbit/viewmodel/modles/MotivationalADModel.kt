/*
 * Wraps three server calls about motivational-ad counts, each made through HttpTool. A GET queries
 * the receiver's remaining count and hands the answer to the caller's callback. Two POSTs without
 * parameters report or deduct a count and only log the outcome. The calls share nothing but the
 * log tag, so they may be made in any order.
 */
package com.hpplay.waterrabbit.viewmodel.modles

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.RemainCountBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class MotivationalADModel {
    private val TAG = "MotivationalADModel"

    /**
     * 废弃业务-查询接收端的可播激励广告次数
     * @param isSinkVip 接收端是否是vip
     * @param sinkUuid 接收端的uuid
     */
    @Deprecated("废弃业务")
    fun requestMotivationalADCount(isSinkVip: Boolean?, sinkUuid: String?, callBack: HttpCallBack<String>) {
        LePlayLog.i(TAG, "requestMotivationalADCount,isSinkVip:$isSinkVip sinkUuid:$sinkUuid")
        // isSinkVip and sinkUuid go in as given, so a null argument becomes a null-valued key.
        val params: HashMap<String, Any?> = HashMap()
        params["receiverIsVip"] = isSinkVip
        params["receiverUuid"] = sinkUuid
        // Receiver uid and appid are sent only while a connected service is known; appid is
        // converted to its string form first.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            params["receiverUid"] = SDKManager.getInstance().getOnConnectServiceInfo()?.getUid()
            params["appid"] = SDKManager.getInstance().getOnConnectServiceInfo()?.getAppId().toString()
        }
        // sappid carries this app's own key and is sent in every case.
        params["sappid"] = ChannelUtil.APP_KEY
        HttpTool.httpGet(WrApplication.application, AppUrl.GET_MOTIVATIONAL_AD_COUNT, params, TAG, callBack)
    }

    /**
     * 废弃业务-上报激励广告的次数
     */
    @Deprecated("废弃业务")
    fun reportMotivationalADCount() {
        LePlayLog.i(TAG, "reportMotivationalADCount")
        // Params are null, so the request carries no fields of its own.
        HttpTool.httpPost(
            WrApplication.application,
            AppUrl.REPORT_MOTIVATIONAL_AD_COUNT,
            null,
            TAG,
            object : HttpCallBack<String>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.online(TAG, "reportMotivationalADCount, onFailure code=$code msg=$msg")
                }

                override fun onSuccess(result: String?) {
                    LePlayLog.online(TAG, "reportMotivationalADCount, onSuccess result:$result")
                }
            })
    }

    /**
     * 废弃业务-扣减激励广告次数，返回剩余次数
     */
    @Deprecated("废弃业务")
    fun deductMotivationalADCount() {
        LePlayLog.i(TAG, "deductMotivationalADCount")
        HttpTool.httpPost(
            WrApplication.application,
            AppUrl.DEDUCT_TO_MOTIVATIONAL_AD,
            null,
            TAG,
            object : HttpCallBack<RemainCountBean?>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.online(TAG, "deductMotivationalADCount, onFailure code=$code msg=$msg")
                }

                // result may be null, and then the log shows null instead of a remaining count.
                override fun onSuccess(result: RemainCountBean?) {
                    LePlayLog.online(TAG, "deductMotivationalADCount, onSuccess result:" + result?.remainCount)
                }
            })
    }
}
