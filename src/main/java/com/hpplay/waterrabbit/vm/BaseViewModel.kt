/*
 * Turns a scanned string into navigation to the auth-login screen. processUrl decides first: a URL
 * whose lt parameter is "6" goes straight to startAuthLogin, and anything else is sent to the
 * server by parseShortUrl to be expanded. The expanded URL then goes through processLongUrl, which
 * continues only when lebotype is "lbtvlogin". Failures end in a toast and a log entry under the
 * caller's tag. Subclasses also inherit a shared repository and the application context.
 */
package com.hpplay.waterrabbit.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.ParseShortUrlEntity
import java.net.URLEncoder

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected val networkbaseRepository: NetworkRepository = NetworkRepository.getInstance()
    protected var context: Context = application.applicationContext

    /**
     * Builds the expand request from the app key, the current session uid and token, and the
     * UTF-8-encoded raw string. In the callback, it hands the returned long URL to processLongUrl.
     */
    private fun parseShortUrl(result: String, logTag: String?) {
        try {
            var build = StringBuilder()
            build.append(AppUrl.PARSE_SHORT_URL)
                .append("?appid=").append(ChannelUtil.APP_KEY)
                .append("&uid=").append(AppSession.getInstance().uid)
                .append("&token=").append(AppSession.getInstance().token)
                .append("&shortUrl=").append(URLEncoder.encode(result, "UTF-8"))
                .append("&ver=").append("2.0")
            // The request URL carries the session token, so only the short URL is logged
            LePlayLog.i(logTag, "request parse short url:$result")
            val http = AsyncHttpParameter(build.toString(), null).apply {
                `in`.requestMethod = 0
            }
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
                "ShortUrl",
                http
            ) { task ->
                LePlayLog.i(logTag, "parse short url result: ${task.out.result}")
                // Only resultType 0 is treated as a response. A null parse result or any status
                // other than 200 shows the same failure toast as a failed request.
                if (task.out.resultType == 0) {
                    val shortUrl =
                        Utils.parseResult(task, ParseShortUrlEntity::class.java)
                    if (shortUrl != null && shortUrl!!.status == 200) {
                        processLongUrl(shortUrl!!.data.url, logTag)
                    } else {
                        ToastUtils.toastMessage("短链解析失败")
                    }
                } else {
                    ToastUtils.toastMessage("短链解析失败")
                }
            }
        } catch (e: java.lang.Exception) {
            // Errors while building or submitting the request are logged and toasted in the same
            // way as a failed response.
            LePlayLog.w(logTag, e)
            ToastUtils.toastMessage("短链解析失败")
        }
    }

    /**
     * An empty or missing lebotype and any value other than lbtvlogin both give the same
     * not-a-login-code toast. Parse exceptions are only logged, with no toast.
     */
    private fun processLongUrl(url: String, logTag: String?) {
        LePlayLog.i(logTag, "start process long url:$url")
        try {
            val urlData = UrlUtils.parse(url)
            val weblogintype = urlData.params["lebotype"]
            if (TextUtils.isEmpty(weblogintype)) {
                ToastUtils.toastMessage("非登录二维码")
                return
            }
            if ("lbtvlogin" == weblogintype) { //电视授权移动设备登录
                startAuthLogin(urlData)
            } else {
                ToastUtils.toastMessage("非登录二维码")
            }
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
        }
    }

    /**
     * Renames query parameters for the target screen: uid becomes deviceNum and basewsid becomes
     * deviceNumH5. A null urlData or a missing key puts null values in the Bundle.
     */
    private fun startAuthLogin(urlData: UrlUtils.UrlEntity?) {
        val from = urlData?.params?.get("source")
        val webWetSessionId = urlData?.params?.get("basewsid")
        val appid = urlData?.params?.get("appid")
        val uid = urlData?.params?.get("uid")
        val bundle = Bundle().apply {
            putString("deviceNum", uid)
            putString("deviceNumH5", webWetSessionId)
            putString("appid", appid)
            putString("source", from)
        }
        ARouterUtils.navigation("/app/AuthLoginActivity", bundle)
    }

    /**
     * For example, a string whose query has lt=6 navigates without a network call. A string whose
     * parsed params are null, or one with lt=5, is passed on unchanged as a short URL.
     */
    fun processUrl(result: String, tag: String? = "BaseViewModel") {
        val url = UrlUtils.parse(result)
        val params = url.params
        if (params == null) {
            parseShortUrl(result, tag)
            return
        }
        val lt = params["lt"]
        if ("6" == lt) {
            startAuthLogin(url)
        } else {
            parseShortUrl(result, tag)
        }
    }
}
