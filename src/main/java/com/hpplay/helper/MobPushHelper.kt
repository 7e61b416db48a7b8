/*
 * Wraps the MobPush SDK for tags, alias, starting and stopping push, and registering a receiver,
 * and turns push-click intents into in-app navigation. parsePushIntent gets a JSON array from the
 * intent and hands each object to parseJson. parseJson either opens an H5 page through the router
 * or caches contentId and tabId for a page and posts a RouterPageEvent. When an opened
 * notification carries a templateId in its extras, a click report is sent. Callers reach the class
 * through the lazily created shared instance.
 */
package com.hpplay.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.hpplay.arouter.ARouterUtils
import com.hpplay.beans.RouterEventBean
import com.hpplay.common.DataCacheUtil
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.GsonUtil
import com.hpplay.event.LeboEvent
import com.hpplay.event.RouterPageEvent
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.mob.pushsdk.MobPushUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Arrays

/**
 * MobPush推送帮助类
 * */
class MobPushHelper {
    fun addArrayTags(tags: Array<String>) {
        LePlayLog.online(TAG, "addArrayTags:${tags.contentToString()}")
        MobPush.addTags(tags)
    }

    fun addTags(tags: String) {
        LePlayLog.online(TAG, "addTags:$tags")
        // Wraps the single tag in a one-element array, so both tag methods end in the same SDK
        // call.
        MobPush.addTags(arrayOf(tags))
    }

    fun cleanTags() {
        MobPush.cleanTags()
    }

    fun deleteAlas() {
        MobPush.deleteAlias()
    }

    private fun jumpH5Page(url: String) {
        val bundle = Bundle()
        bundle.putString("h5url", url)
        // The route target reads the "h5url" and "type" keys from this bundle, with type fixed at
        // 7.
        bundle.putInt("type", 7)
        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
    }

    private fun parseJson(obj: JSONObject) {
        // Rules other than the two constants are ignored; optString gives an empty string for a
        // missing field, so an absent url does nothing.
        val rule = obj.optString("rule")
        if (APP_RULE_VIEW_URL == rule) {
            val h5Url = obj.optString("url")
            if (!TextUtils.isEmpty(h5Url)) jumpH5Page(h5Url)
        } else if (APP_RULE_VIEW_PAGE == rule) {
            //按页面缓存contentId与tabId
            val path = obj.optString("page")
            val contentId = obj.optString("contentId")
            val tabId = obj.optString("tabId")
            // The ids are stored under the page name and under the page name with "_tabId"
            // appended.
            DataCacheUtil.getInstance().strCache.put(path, contentId)
            DataCacheUtil.getInstance().putCacheData("${path}_tabId", tabId)
            // Only "video" and "home" post a navigation event: video sends "7" with the channelId,
            // home sends "1" with an empty id. Other pages only get their ids cached.
            if ("video" == path) {
                val channelId = obj.optString("channelId")
                LePlayLog.i(TAG, "push_event:parseJson:$channelId")
                LeboEvent.getDefault().post(
                    RouterPageEvent(
                        GsonUtil.toJson(
                            RouterEventBean(
                                "7", channelId,
                                true
                            )
                        )
                    )
                )
            } else if ("home" == path) {
                LeboEvent.getDefault().post(
                    RouterPageEvent(
                        GsonUtil.toJson(
                            RouterEventBean(
                                "1", "",
                                true
                            )
                        )
                    )
                )
            }
        }
    }

    private fun reportPushClick(templateId: String) {
        // Builds a one-element array [{"card_type":"171","template_id":id}]. Inside the object's
        // apply, put(this) has one argument, so it is the outer array's put that adds the object.
        JSONArray().apply {
            JSONObject().apply {
                put("card_type", "171")
                put("template_id", templateId)
                put(this)
            }
            DataReportBaseHelper.getInstance()
                .pageCardEventResult("", "external_card", toString())
        }
    }

    fun reStartPush() {
        LePlayLog.i(TAG, "reStartPush++++++")
        MobPush.restartPush()
    }

    /**
     *  注册MobPush消息回调
     */
    fun registerPushReceiver() {
        LePlayLog.i(TAG, "registerPushReceiver+++")
        MobPush.addPushReceiver(object : MobPushReceiver() {
            override fun onAliasCallback(context: Context?, alias: String, operation: Int, errorCode: Int) {
                LePlayLog.i(
                    TAG,
                    "onAliasCallback alias=$alias operation=$operation errorCode=$errorCode"
                )
            }

            override fun onCustomMessageReceive(context: Context?, pushCustomMessage: MobPushCustomMessage?) {
                LePlayLog.i(TAG, "onCustomMessageReceive")
            }

            override fun onNotifyMessageOpenedReceive(context: Context?, pushNotifyMessage: MobPushNotifyMessage?) {
                LePlayLog.i(TAG, "onNotifyMessageOpenedReceive:$pushNotifyMessage")
                // A report goes out only when the extras hold a non-empty templateId; a null
                // message or null extras skips it.
                val templateId=pushNotifyMessage?.extrasMap?.get("templateId")
                if (!templateId.isNullOrEmpty()){
                    reportPushClick(templateId)
                }
            }

            override fun onNotifyMessageReceive(context: Context?, pushNotifyMessage: MobPushNotifyMessage?) {
                LePlayLog.i(TAG, "onNotifyMessageReceive:${pushNotifyMessage?.toString()}")
            }

            override fun onTagsCallback(context: Context?, tags: Array<String>, operation: Int, errorCode: Int) {
                LePlayLog.i(
                    TAG, "onTagsCallback tags=" + Arrays.toString(
                        tags
                    ) + " operation=" + operation + " errorCode=" + errorCode
                )
            }
        })
    }

    fun parsePushIntent(from: String, intent: Intent) {
        val array = MobPushUtils.parseMainPluginPushIntent(intent)
        LePlayLog.i(TAG, "-------------parseMainPluginPushIntent from $from 打印查看：$array")
        // Any exception in the loop, such as an element that is not a JSONObject, is logged and
        // stops processing of the remaining elements.
        try {
            for (i in 0 until array.length()) {
                val obj = array[i] as JSONObject
                LePlayLog.i(TAG, "obj========$obj")
                parseJson(obj)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun setAlias(alias: String?) {
        LePlayLog.i(TAG, "set alis $alias")
        // A null alias is logged and not passed to the SDK.
        if (alias != null) {
            MobPush.setAlias(alias)
        }
    }

    fun stopPush() {
        LePlayLog.i(TAG, "stopPush++++++")
        MobPush.stopPush()
    }

    companion object {
        const val APP_RULE_VIEW_PAGE = "app_rule_view_page"
        const val APP_RULE_VIEW_URL = "app_rule_view_url"
        const val TAG = "MobPushHelper"

        /**
         * Created on first access under a lock, so every caller shares one instance.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MobPushHelper() }

        val instance: MobPushHelper
            get() = sInstance
    }
}
