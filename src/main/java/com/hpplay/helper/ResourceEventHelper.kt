/*
 * Routes a resource to a destination chosen by its numeric event type: an in-app video or H5 page,
 * a router event built from JSON, an external VIEW intent, a WeChat mini program launch, or a
 * callback supplied by the caller. jumpByEvent forwards to jumpByEventWithResult and drops its
 * Boolean. An exception while parsing eventBody or starting the target is logged and yields false,
 * and unknown types also give false. The mini program route returns what sendReq returns; the
 * other routes return true once dispatched.
 */
package com.hpplay.helper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.RouterPageEvent
import com.hpplay.net.base.ResourceDataBaseBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

object ResourceEventHelper {

    //事件跳转
    @JvmOverloads
    fun jumpByEvent(
        data: ResourceDataBaseBean,
        pageId: String = "home_page",
        resourceCode: String? = null,
        onAppFunction: ((Int, String) -> Unit)? = null
    ) {
        // The result is discarded; callers that need to know whether the jump happened call
        // jumpByEventWithResult instead.
        jumpByEventWithResult(data, pageId, resourceCode, onAppFunction)
    }

    private const val TAG = "ResourceEventHelper"

    /** 返回是否能够从Event跳转 */
    fun jumpByEventWithResult(
        data: ResourceDataBaseBean,
        pageId: String = "home_page",
        resourceCode: String? = null,
        onAppFunction: ((Int, String) -> Unit)? = null
    ) : Boolean{
        try {
            when (data.eventType) {
                EventTypeApp -> {
                    // A code containing "video" makes eventBody an album id posted as router
                    // action "10"; any other code opens eventBody as an H5 URL.
                    if (!data.code.isNullOrEmpty() && data.code!!.contains("video")) {
                        val jsonObject = JSONObject()
                        jsonObject.put("action", "10")
                        jsonObject.put("albumId", data.eventBody)
                        LeboEvent.getDefault().post(RouterPageEvent(jsonObject.toString()))
                    } else {
                        val bundle = Bundle()
                        bundle.putString("h5title", data.title)
                        bundle.putString("h5url", data.eventBody)
                        val jsonObject = JSONObject()
                        jsonObject.put("vip_contact_point", 9001)
                        // A null resourceCode leaves this key out, since JSONObject.put removes
                        // the key when given a null value.
                        jsonObject.put("resource_code", resourceCode)
                        jsonObject.put("pid", pageId)
                        bundle.putString("function", jsonObject.toString())
                        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
                    }
                }

                EventTypeJump -> {
                    // eventBody must be a JSON object, or a JSONException is caught below and the
                    // method returns false; pageId overwrites any pageId already in the body.
                    var jsonObject1 = JSONObject(data.eventBody)
                    jsonObject1.put("pageId", pageId)
                    LeboEvent.getDefault().post(RouterPageEvent(jsonObject1.toString()))
                }

                EventTypeAppOther -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.eventBody))
                    // NEW_TASK is needed because the intent is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Utils.getContext().startActivity(intent)
                }

                EventTypeXCXApp -> {
                    // 打开微信小程序
                    val json = JSONObject(data.eventBody)
                    LePlayLog.i(TAG, "json=" + json)
                    val appId = json.optString("appId")//WXAppId
                    val userName = json.optString("userName")//原始ID
                    // The query string is appended to the path, e.g. "pages/a" with uid 42 becomes
                    // "pages/a?uid=42&token=<stored token>&appId=<APP_KEY>"; a missing token gives
                    // an empty value.
                    val path = json.optString("path") + "?uid=" + AppSession.getInstance()
                        .uid + "&token=" + SpUtils.getString(
                        "token",
                        ""
                    ) + "&appId=" + ChannelUtil.APP_KEY
                    val wxapi = WXAPIFactory.createWXAPI(Utils.getContext(), appId)
                    val req = WXLaunchMiniProgram.Req()
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    req.userName = userName
                    req.path = path
                    // A false result here comes from WeChat not accepting the request, not from an
                    // exception.
                    return wxapi.sendReq(req)
                }

                EventTypeAppFunction -> {
                    val responseType = responseTypeOf(data)
                    // This route needs both a parseable integer responseType and a callback;
                    // without either it returns false without throwing.
                    if (responseType == null || onAppFunction == null) {
                        LePlayLog.w(TAG, "invalid app function eventBody=${data.eventBody}")
                        return false
                    }
                    // A null richText reaches the callback as an empty string.
                    onAppFunction.invoke(responseType, data.richText.orEmpty())
                }

                else -> return false
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            return false
        }

        return true
    }

    /**
     * Event type values not listed here go to the else branch and return false.
     */
    private const val EventTypeApp = 1
    private const val EventTypeJump = 4
    private const val EventTypeXCXApp = 6
    private const val EventTypeAppOther = 7
    private const val EventTypeAppFunction = 9

    /**
     * Gives null when eventBody is not JSON or responseType is missing or non-numeric, e.g.
     * {"responseType":"3"} gives 3 and {"responseType":"x"} gives null.
     */
    fun responseTypeOf(data: ResourceDataBaseBean): Int? =
        runCatching { JSONObject(data.eventBody).optString("responseType").toIntOrNull() }.getOrNull()
}
