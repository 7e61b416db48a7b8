/*
 * Fetches the signed-in user's profile with a token, caches its fields in shared preferences and
 * publishes the parsed entity through a LiveData. requestUserInfo first calls applyTokenHeaders,
 * then hands an HTTP task to AsyncManager and handles the outcome in a lambda. That lambda drops
 * replies whose token no longer matches the stored one, and clears login flags on code 201. On
 * success it updates preferences, the push alias and tags, then may open a fraud-guide web page
 * through showFraudGuideIfNeeded. Any other outcome is reported once through the optional failure
 * callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.DateUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.helper.MobPushHelper
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.PreferenceUtils

import io.github.belvirel.rxhttp.RxHttpHeaderManager

class UserInfoModel {
    /**
     * 获取用户信息
     */
    var userInfo = MutableLiveData<UserInfoEntity>()

    /**
     * Whole days come from integer division of the millisecond gap: 36 hours (129,600,000 ms)
     * gives 1. A currentTime earlier than loginTime gives zero or a negative count.
     */
    private fun daysBetween(loginTime: Long, currentTime: Long): Long {
        return try {
            (currentTime - loginTime) / (1000 * 60 * 60 * 24)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            0
        }
    }

    companion object {
        const val TAG = "UserInfoModel"
    }

    /**
     * Sets the token and app headers used by RxHttp requests.
     */
    fun applyTokenHeaders(token: String) {
        // The header manager is a shared singleton, so these values apply to later RxHttp calls
        // too. The uid and version are read from AppSession at the moment of this call.
        RxHttpHeaderManager.getInstance().setToken(token)
        RxHttpHeaderManager.getInstance().setAppId(ChannelUtil.APP_KEY)
        RxHttpHeaderManager.getInstance().setUid(AppSession.instance.uid)
        RxHttpHeaderManager.getInstance().setVersion(AppSession.instance.versionName)
    }

    /**
     * Fetches the user info for [token]. [onFailure] is called with the server message
     * (or null) whenever the fetch does not end in a successful update.
     */
    @JvmOverloads
    fun requestUserInfo(token: String, isAutoLogin: Boolean? = false, onFailure: ((String?) -> Unit)? = null) {
        // Headers are set before the request and stay set whatever the fetch outcome.
        applyTokenHeaders(token)
        if (isAutoLogin == true) {
            DataReportHelper.loginEventStart("6")
        }
        // The token is appended straight onto the user-info URL, with no encoding step here.
        val parameter = AsyncHttpParameter(AppUrl.GET_USER_INFO + token, "")
        AsyncManager
            .getInstance("APP")
            .exeHttpTaskMainCallback("uimgui", parameter) { out ->
                var succeeded = false
                // Only the server-failure branch sets message. Network failure, parse failure, a
                // stale token and exceptions all reach onFailure with null.
                var message: String? = null
                try {
                    LePlayLog.online(TAG, "getUserInfo onRequestResult result: ${out.out.result}")
                    val result = out.out
                    // A resultType of 1 is treated as a network failure, so nothing is parsed. For
                    // auto-login, it also reports a failed login event with the raw result text.
                    if (1 == result.resultType) {
                        LePlayLog.w(TAG, "getUserInfo: network fail result=${result.result}")
                        if (isAutoLogin == true) {
                            DataReportHelper.loginEventEnd("0", "autoLogin", out.out.result, "6")
                        }
                    } else {
                        val data = Utils.parseResult(parameter, UserInfoEntity::class.java)
                        if (data == null) {
                            LePlayLog.w(TAG, "getUserInfo: parse result failed")
                        } else if (SpUtils.getString("token", "") != token) {
                            LePlayLog.w(TAG, "getUserInfo: stale response (token changed) dropped, code=${data.code}")
                        } else if (!data.isSuccess) {
                            // Code 201 also logs the user out locally by clearing the login flag
                            // and user id. Other failure codes leave stored state untouched.
                            if (data.code == 201) {
                                LePlayLog.i(TAG, "getUserInfo: token invalid (201), clearing IS_LOGIN + USER_ID")
                                SpUtils.putBoolean("is_login", false)
                                SpUtils.putString("user_id", "")
                            }
                            LePlayLog.w(TAG, "getUserInfo: server fail code=${data.code} msg=${data.message}")
                            message = data.message
                        } else {
                            SpUtils.putString("head_image", data.data.icon)
                            SpUtils.putString("user_name", data.data.username)
                            SpUtils.putString("mobile", data.data.mobile)
                            SpUtils.putString("user_id", data.data.uuid)
                            SpUtils.putString("nick_name", data.data.name)
                            SpUtils.putInt("is_vip", data.data.isvip)
                            SpUtils.putInt("is_bind_qq", data.data.hasQq)
                            SpUtils.putInt("is_bind_wx", data.data.hasWx)
                            // This records only whether a password field came back non-null, not
                            // its value.
                            SpUtils.putBoolean("is_set_pw", data.data.password != null)
                            SDKManager.getInstance().setUuidAndToken()
                            // From here on a failure no longer triggers the failure callback
                            succeeded = true
                            // postValue queues delivery to observers, so they run after the
                            // preference writes above.
                            userInfo.postValue(data)
                            MobPushHelper.instance.setAlias(data.data.mobile)
                            val userTags = data.data.userTags
                            if (!TextUtils.isEmpty(userTags)) {
                                // Comma-separated tags are split into an array, so "a,b" becomes
                                // ["a","b"], and empty pieces from "a,,b" are kept. A value with
                                // no comma is added as a single tag.
                                if (userTags.contains(",")) {
                                    MobPushHelper.instance.addArrayTags(userTags.split(",").toTypedArray())
                                } else {
                                    MobPushHelper.instance.addTags(data.data.userTags)
                                }
                            }
                            if (isAutoLogin == true) {
                                DataReportHelper.loginEventEnd("1", null, null, "6")
                            }
                            LePlayLog.online(TAG, "is new user=" + DateUtils.isSameDay(data.data.createTime))
                            // This runs last, after the push and analytics calls, and catches its
                            // own exceptions.
                            showFraudGuideIfNeeded()
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown after succeeded is set are swallowed here without calling
                    // onFailure. Only earlier ones lead to the failure callback.
                    LePlayLog.w(TAG, e)
                    if (isAutoLogin == true) {
                        DataReportHelper.loginEventEnd("0", "autoLogin", e.toString(), "6")
                    }
                }
                if (!succeeded) {
                    onFailure?.invoke(message)
                }
            }
    }

    /**
     * Opens the anti-fraud guide page when it is enabled and the last showing is
     * missing or at least the configured number of days ago.
     */
    private fun showFraudGuideIfNeeded() {
        try {
            // The "show" preference defaults to "1", so the page stays enabled unless that
            // preference holds some other value.
            if ("1" != PreferenceUtils.getInstance().get("show", "1")) {
                LePlayLog.i(TAG, "\u9632\u8bc8\u63d0\u793a\u9875\u9762\u663e\u793a\u540e\u53f0\u914d\u7f6e\u5173\u95ed")
                return
            }
            var diffDay = 0L
            val loginTime = SpUtils.getLong("user_login_time", 0L)
            var isShow = false
            // A stored login time of 0 (never shown) always shows the page. Otherwise the day gap
            // is computed below.
            if (loginTime == 0L) {
                LePlayLog.i(TAG, "loginTime is zero")
                isShow = true
            }
            if (loginTime != 0L) {
                diffDay = daysBetween(loginTime, System.currentTimeMillis())
                LePlayLog.i(TAG, "diffDay:$diffDay")
            }
            // The threshold defaults to 30 days, so a login 31 days ago gives 31 >= 30 and shows
            // the page. If the value isn't numeric, toInt throws, the catch at the end handles it,
            // and the page is skipped.
            val configDay = PreferenceUtils.getInstance().get("device_active_day", "30").toString()
            LePlayLog.i(TAG, "configDay:$configDay")
            if (loginTime == 0L || diffDay >= configDay.toInt()) {
                LePlayLog.i(TAG, "diff day >=30")
                isShow = true
            }
            if (isShow) {
                val url = PreferenceUtils.getInstance().get("page_url", AppUrl.H5_FRAUD_GUIDE_URL)
                // The timestamp is reset before navigating, so the next check counts days from
                // this showing.
                SpUtils.putLong("user_login_time", System.currentTimeMillis())
                val bundle = Bundle()
                bundle.putString("h5url", url)
                bundle.putInt("type", 2)
                ARouterUtils.navigation("/app/HelpH5Activity", bundle)
            }
        } catch (e: Exception) {
            // Any failure here, including navigation, is only logged.
            LePlayLog.w(TAG, e)
        }
    }
}
