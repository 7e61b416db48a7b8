/*
 * Sends a score for a cast session to AppUrl.SCORE_GRADE through HttpTool. The request is built
 * from the caller's arguments plus LoginSession and SDKManager state. The shared currentId holds
 * the id returned by the last successful post and is sent back as "id" on later calls, so one
 * record can be carried across several submissions.
 */
package com.hpplay.waterrabbit.helper

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.ScoreBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.Logger

object ScoreHelper {

    /**
     * Written only by the success callback; while it is non-null, each request includes it as
     * "id".
     */
    var currentId: String? = null

    fun addScore(
        isCloudDesk: Boolean,
        uuid: String, castId: String, score: String, cloudDeskMeetingId: String = ""
    ) {
        val params: HashMap<String, Any> = HashMap()
        params["uuid"] = uuid
        params["uid"] = LoginSession.getInstance().uid
        params["appid"] = ChannelUtil.APP_KEY
        // isCloudDesk takes priority: it gives 3 even when the SDK reports cloud mirror, cloud
        // mirror alone gives 2, and anything else gives 1.
        var netType: Int
        if (isCloudDesk) {
            netType = 3
        } else if (SDKManager.getInstance().isCloudMirror) {
            netType = 2
        } else {
            netType = 1
        }
        params["netType"] = netType
        // protocol is sent only for netType 1 or 2; cloudMirrorPol "5" becomes "200", "6" becomes
        // "300", and any other value is passed through as is.
        if (netType < 3) {
            var protocol = SDKManager.getInstance().cloudMirrorPol
            val cloudMirrorPol = SDKManager.getInstance().cloudMirrorPol
            if (cloudMirrorPol == "5") {
                protocol = "200"
            } else if (cloudMirrorPol == "6") {
                protocol = "300"
            }
            params["protocol"] = protocol
        }
        currentId?.let { params["id"] = it }
        params["castId"] = castId
        // For netType 3, or when the SDK room id is empty, roomid comes from cloudDeskMeetingId,
        // which defaults to "".
        if (netType < 3 && !TextUtils.isEmpty(SDKManager.getInstance().cloudMirrorRoomId)) {
            params["roomid"] = SDKManager.getInstance().cloudMirrorRoomId
        } else {
            params["roomid"] = cloudDeskMeetingId
        }
        if (netType == 3) {
            params["cloudSupplier"] = getDeskTopServerProvider()
        }
        params["score"] = score
        HttpTool.httpPost(WrApplication.application, AppUrl.SCORE_GRADE, params, null, object : HttpCallBack<ScoreBean?>() {
            public override fun onSuccess(result: ScoreBean?) {
                // A null result or null id sets currentId to null, so the next request omits "id".
                currentId = result?.id?.toString()
            }

            public override fun onFailure(code: Int, msg: String?) {
                Logger.i("ScoreHelper", "ScoreHelper,onFailure,code: $code,msg: $msg")
            }
        })
    }

    /**
     * Maps the Utils provider value 0 to 2, 1 to 1 and anything else to -1; for example, provider
     * 1 returns 1.
     */
    private fun getDeskTopServerProvider(): Int {
        val provider: Int = Utils.getDesktopServerProvider()
        if (provider == 0) {
            return 2
        } else if (provider == 1) {
            return 1
        }
        return -1
    }
}
