/*
 * Turns a resource item into a navigation action picked by its eventType. Type 1 opens a video
 * album or the in-app H5 page, type 4 forwards eventBody as a route event, type 6 launches a
 * WeChat mini program, and type 7 opens a URI with the system. The method keeps no state, and any
 * other eventType does nothing.
 */
package com.hpplay.happycast.helper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.RouterPageEvent
import com.hpplay.net.base.AppReSourceDataBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

object ResourceEventHelper {
    private const val TAG = "ResourceEventHelper"
    fun jumpByEvent(data: AppReSourceDataBean.Data, cardType: Int? = null) {
        when (data.eventType) {
            1 -> {
                // A code containing "video" takes precedence over the H5 page: eventBody is
                // treated as an album id and posted with action "10", and the method returns
                // before any page is opened.
                if (!TextUtils.isEmpty(data.code) && data.code.contains("video")) {
                    val json = JSONObject().apply {
                        put("action", "10")
                        put("albumId", data.eventBody)
                    }
                    LeboEvent.getDefault().post(RouterPageEvent(json.toString()))
                    return
                }
                val bundle = Bundle().apply {
                    putString("h5title", data.title)
                    putString("h5url", data.eventBody)
                }
                val json = JSONObject().apply {
                    put("pid", "home_page")
                    // card_type is written only when a caller passes one, e.g. {"pid":"home_page"}
                    // for null and {"pid":"home_page","card_type":3} for 3.
                    cardType?.let {
                        put("card_type", cardType)
                    }
                }
                bundle.putString("function", json.toString())
                ARouterUtils.navigation("/app/HelpH5Activity", bundle)

            }

            4 -> {
                LeboEvent.getDefault().post(RouterPageEvent(data.eventBody))
            }

            6 -> {
                // eventBody must be a JSON object string or the constructor throws JSONException,
                // and absent keys come back as empty strings from optString.
                val json = JSONObject(data.eventBody)
                LePlayLog.i(TAG, "json=$json")
                val appId = json.optString("appId")
                val userName = json.optString("userName")
                val path = json.optString("path")
                val api: IWXAPI =
                    WXAPIFactory.createWXAPI(Utils.getContext(), appId)
                val req =
                    WXLaunchMiniProgram.Req()
                req.miniprogramType =
                    WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                req.userName = userName // 填小程序原始id
                req.path = path // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                api.sendReq(req)
            }

            7 -> {
                val uri = Uri.parse(data.eventBody)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK is required because the activity is started from an application context
                // rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Utils.getContext().startActivity(intent)
            }
        }
    }
}
