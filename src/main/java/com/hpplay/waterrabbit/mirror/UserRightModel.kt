/*
 * Builds query-string URLs for the membership rights service and sends them through `HttpTool`,
 * turning each response into a single callback. `checkRight` and `checkLimit` send GET requests
 * for duration rights and frequency limits, and `deductSupperConnectCount` sends a POST that uses
 * up one count. Each call reads the receiver uid and app id from `SDKManager`'s connected-service
 * info when it is made. The class keeps no state, so every controller can hold its own instance.
 * On failure each callback receives null.
 */
package com.hpplay.waterrabbit.mirror

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.RemainCountBean
import com.hpplay.waterrabbit.bean.UserRightBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class UserRightModel {

    companion object {
        val TAG = "UserRightCheck"

        val GET_COMBINE_RIGHT =
            "${AppUrl.BASE_URL_LOCAL}/api/lebo-member/app/member/relation/rights/both-client/duration"

        val GET_COMBINE_LIMIT =
            "${AppUrl.BASE_URL_LOCAL}/api/lebo-member/app/member/relation/rights/both-client/limit"

    }

    /**
     * 权益组合查询
     */
    fun checkRight(
        receiverUuid: String?,
        receiverIsLogin: String?,
        rightsCode: String,
        callback: (data: UserRightBean?) -> Unit
    ) {
        // Every parameter is appended unconditionally, so a null uuid, login status, uid or app id
        // appears in the query as the text "null". `checkLimit` and the deduction call instead
        // leave null optional values out.
        val url = StringBuilder(GET_COMBINE_RIGHT).append("?")
            .append("receiverUuid=$receiverUuid&")
            .append("receiverIsLogin=$receiverIsLogin&")
            .append("rightsCode=$rightsCode&")
            .append("receiverUid=${SDKManager.getInstance()
                .getOnConnectServiceInfo()?.getUid()}&")
            .append("receiverAppid=${SDKManager.getInstance()
                .getOnConnectServiceInfo()?.getAppId()}&")
            .append("senderAppid=${ChannelUtil.APP_KEY}")

        // A successful response whose bean is null reaches the caller as null too, so callers
        // cannot tell it from a failure.
        HttpTool.httpGet(
            WrApplication.application, url.toString(), null, TAG,
            object : HttpCallBack<UserRightBean>() {
                override fun onSuccess(bean: UserRightBean?) {
                    LePlayLog.i(TAG, "checkRight success [$bean]")
                    callback(bean)
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "checkRight onFailure [$code,$msg]")
                    callback(null)
                }
            })
    }

    /**
     * 次数控制查询
     */
    fun checkLimit(
        receiverUuid: String?,
        receiverIsLogin: String?,
        rightsCode: String,
        limitParamCode: String?,
        callback: (data: UserRightBean?) -> Unit
    ) {
        val url = StringBuilder(GET_COMBINE_LIMIT)
        url.append("?")
        // This query adds clientType=1 and the limit parameter code, which the duration query does
        // not send.
        url.append("clientType=1&")
        url.append("limitParamCode=${limitParamCode}&")
        url.append("receiverIsLogin=$receiverIsLogin&")
        url.append("rightsCode=${rightsCode}&")
        url.append("senderAppid=${ChannelUtil.APP_KEY}&")
        if (receiverUuid != null) {
            url.append("receiverUuid=${receiverUuid}&")
        }
        // The connected-service info is looked up twice; if it is absent, both uid and app id are
        // null and are left out of the query.
        val uid = SDKManager.getInstance().getOnConnectServiceInfo()?.getUid()
        val appId = SDKManager.getInstance().getOnConnectServiceInfo()?.getAppId()
        if (uid != null) {
            url.append("receiverUid=${uid}&")
        }
        if (appId != null) {
            url.append("receiverAppid=${appId}")
        }

        HttpTool.httpGet(
            WrApplication.application, url.toString(), null, TAG,
            object : HttpCallBack<UserRightBean>() {
                override fun onSuccess(bean: UserRightBean?) {
                    LePlayLog.i(TAG, "checkRight success [$bean]")
                    // Callers read limit and remainTimes from this bean, the same type the
                    // duration query returns.
                    callback(bean)
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "checkRight onFailure [$code,$msg]")
                    callback(null)
                }
            })
    }

    /**
     * 超级连接，扣减用户次数
     */
    fun deductSupperConnectCount(
        receiverUuid: String?,
        receiverIsLogin: String?,
        rightsCode: String,
        limitParamCode: String,
        callback: (remainCount: Int?) -> Unit
    ) {
        // The deduction uses the same parameter rules as `checkLimit`, but without clientType, and
        // sends a POST to a URL defined in `AppUrl`.
        val url = StringBuilder(AppUrl.DEDUCT_TO_SUPPER_CONNECT)
        url.append("?")
        url.append("limitParamCode=${limitParamCode}&")
        url.append("receiverIsLogin=$receiverIsLogin&")
        url.append("rightsCode=${rightsCode}&")
        url.append("senderAppid=${ChannelUtil.APP_KEY}&")
        if (receiverUuid != null) {
            url.append("receiverUuid=${receiverUuid}&")
        }
        val uid = SDKManager.getInstance().getOnConnectServiceInfo()?.getUid()
        val appId = SDKManager.getInstance().getOnConnectServiceInfo()?.getAppId()
        if (uid != null) {
            url.append("receiverUid=${uid}&")
        }
        if (appId != null) {
            url.append("receiverAppid=${appId}")
        }

        HttpTool.httpPost(
            WrApplication.application,
            url.toString(),
            null,
            TAG,
            object : HttpCallBack<RemainCountBean>() {
                override fun onSuccess(bean: RemainCountBean?) {
                    LePlayLog.online(
                        TAG,
                        "deductSupperConnectCount, onSuccess result:${bean?.remainCount}"
                    )
                    // The remaining count is null when the server returns no bean, as well as on
                    // failure.
                    callback.invoke(bean?.remainCount)
                }

                override fun onFailure(code: Int, msg: String?) {
                    // On failure the callback receives null, so callers get no remaining count for
                    // a failed deduction.
                    LePlayLog.online(TAG, "deductSupperConnectCount, onFailure code=$code msg=$msg")
                    callback.invoke(null)
                }
            })
    }
}
