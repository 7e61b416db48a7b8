/*
 * Sorts scanned QR code strings and dispatches them. Plain text and some URL kinds reach the
 * registered listener as a ParseResult carrying a TYPE_ code; other URLs open app screens through
 * ARouter routes or a help H5 page. Query parameters such as "lt", "lebotype", "remotePort",
 * "cname" and "talkCode" pick the branch. URLs lacking remotePort and cname are sent to the
 * short-URL service with the session token, and the long URL it returns re-enters processLongUrl.
 * processBusinessUrl pushes requests to a TV's address, first to the main IP and then to the
 * others if the main reply's result type is 1.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.ConnectedPopupWindow
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.R
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.ShareUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.UrlUtils.UrlEntity
import com.hpplay.common.util.Utils
import com.hpplay.entity.ParseShortUrlEntity
import com.hpplay.view.utils.ScreenUtils
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 扫码解析
 */

class ParseQrCodeModel {

    /**
     * TYPE_ values are stored in ParseResult.type so the listener can tell which branch produced
     * the result.
     */
    companion object {
        const val TAG = "ParseQrCodeModel"

        const val TYPE_PLAIN_TEXT = 0 //纯文本

        const val TYPE_REMOTE_PORT = 1 //电联信息

        const val TYPE_WIFI_CONFIG = 2 //配网

        const val TYPE_TV_LOGIN = 3 //tv登录

        const val TYPE_BUSINESS = 4 //业务

        const val TYPE_TALK_CODE = 5 //talkCode

        const val TYPE_HOT_DETAIL = 6 //热点详情页

        const val TALK_CODE_KEY = "talkCode"

        const val SPACE_TYPE_KEY = "spaceType"
    }

    /**
     * 根据er码生成对应url地址
     * @param ip er码中的ip地址
     * @param remotePort er码中的端口号
     * @param rql er码的Url
     */
    private fun buildTvUrl(ip: String?, remotePort: String?, rql: String): String {
        val rqls= URLDecoder.decode(rql, "UTF-8")
        val dest = "http://$ip:$remotePort$rqls"
        return dest
    }

    /**
     * 是否是业务网关二维码（包含rql参数）
     */
    fun isBusinessTvUrl(url:String?):Boolean{
        if(url == null){
            return false
        }
       // This is a substring test on the whole string, so "rql" anywhere in the URL counts, not
       // only as a parameter name.
       return url.contains("rql")
    }

    /**
     * Only the two dongle pt values open the remote-control screen; any other pt value ends after
     * the log line.
     */
    private fun navigateToDongle(pt: String?, tag: String?, dn: String?, uid: String?, wl: String?, type: Int) {
        LePlayLog.i(
            TAG, "scan dongle： pt=$pt tag=$tag"
        )
        if (pt == "lebo_dongle" || pt == "linux_dongle") {
            val bundle = Bundle()
            bundle.putString("tag", tag)
            bundle.putString("dn", dn)
            bundle.putString("uid", uid)
            bundle.putString("wl", wl)
            ARouterUtils.navigation("/dongle/TeleControllerActivity", bundle)
        }
    }

    /**
     * Only one listener is held; a later setListener replaces it, and results produced while it is
     * null go nowhere.
     */
    private var listener: ParseListener? = null

    fun setListener(listener: ParseListener) {
        this.listener = listener
    }

    /**
     * entity is null for plain-text and remote-port results; type holds one of the TYPE_
     * constants.
     */
    inner class ParseResult {
        var type = 0
        var text: String? = null
        var entity: UrlEntity? = null

    }

    interface ParseListener {
        fun onParseResult(parseCode: ParseResult)
    }

    /**
     * 处理ER码
     * @param result ER码
     * @param activity 上下文
     */
    fun processQrCodeResult(result: String, activity: Activity) {
        LePlayLog.i(TAG, "processQRCodeResult: $result")
        // An empty scan returns without any callback or navigation.
        if (TextUtils.isEmpty(result)) {
            return
        }
        if (result.startsWith("http://") || result.startsWith("https://")) {
            val entity = UrlUtils.parse(result)
            // A URL without query parameters skips the lt and lebotype checks and is routed by
            // substring, usually as a short link.
            if (entity.params == null) {
                routeUrl(result)
                return
            }
            // The hot-detail check runs first, so that page wins even when lt or lebotype are also
            // present.
            if (AppUrl.H5_HOT_DETAIL_URL == entity.baseUrl) {
                //热点详情
                setResult(TYPE_HOT_DETAIL, result, entity)
                return
            }
            val lebotype = entity.params["lebotype"]
            val lt = entity.params["lt"]
            val code = entity.params["code"]
            // A non-empty lt takes precedence, and lebotype is never read in that case; the first
            // when ends the method for its listed values.
            if (!TextUtils.isEmpty(lt)) {
                when (lt) {
                    "2" -> {
                        //二维码获取tv中的ER码
                        setResult(TYPE_WIFI_CONFIG, result, entity)
                        return
                    }
                    "3" -> {
                        //进入视频背景设置页面
                        openSetBackground(entity)
                        return
                    }
                    "5" -> {
                        //拉起微信
                        ShareUtils.shareWxMiniProgram(activity, code)
                        return
                    }
                    "6" -> {
                        //本地登录
                        setResult(TYPE_TV_LOGIN, result, entity)
                        return
                    }
                    "8" -> {
                        //设置tv名称
                        openEditTvName(entity)
                        return
                    }
                    "9" -> {
                        //设置tv安全模式
                        openEditTvSecurity(entity)
                        return
                    }
                    else -> {}
                }
                // For "10" and "11" the current cast is marked to keep connecting and the URL
                // still goes on to routeUrl; other unlisted lt values reach routeUrl with no cast
                // change.
                when (lt) {
                    "10" -> {
                        //音箱自动连接
                        CastModel.setCastType(3)
                        CastModel.currentCast.connectedContinue = true
                    }
                    "11" -> {

                        //手表自动连接
                        CastModel.setCastType(4)
                        CastModel.currentCast.connectedContinue = true
                    }
                }
                routeUrl(result)
                return
            }
            // lebotype is consulted only when lt is empty.
            if (!TextUtils.isEmpty(lebotype)) {
                if ("wifi_config" == lebotype) {
                    //二维码获取tv中的ER码
                    setResult(TYPE_WIFI_CONFIG, result, entity)
                } else if ("set_ent_bg" == lebotype) {
                    //进入视频背景设置页面
                    openSetBackground(entity)
                } else {
                    //其他浏览器页面
                    routeUrl(result)
                }
                return
            }
            //其他浏览器页面
            routeUrl(result)
        } else {
            //二维码意外
            setResult(TYPE_PLAIN_TEXT, result, null)
        }
    }

    /**
     * 分发url
     * 区分长连接与短连接
     * @param result 二维码内容
     */
    private fun routeUrl(result: String) {
        if (result.contains("remotePort") && result.contains("cname")) {//长连接
            processLongUrl(result)
        } else {
            resolveShortUrl(result)
        }
    }

    private fun processLongUrl(url: String) {
        LePlayLog.i(TAG, "start process long url:$url")
        // This repeats routeUrl's test, so a URL routed here as long always ends as
        // TYPE_REMOTE_PORT; the lebotype dispatch below only serves URLs returned by the short-URL
        // service.
        if (url.contains("remotePort") && url.contains("cname")) {
            //电联信息
            setResult(TYPE_REMOTE_PORT, url, null)
            return
        }
        try {
            val entity = UrlUtils.parse(url)
            val lebotype = entity.params["lebotype"]
            // With no lebotype, the URL is simply shown in the help H5 page.
            if (TextUtils.isEmpty(lebotype)) {
                openHelpH5(url)
                return
            }
            when (lebotype) {
                "lbuserinfo" -> {
                    //会员中心
                    val bundle = Bundle()
                    bundle.putString("h5url", url)
                    bundle.putString("h5title", "")
                    ARouterUtils.navigation("/app/MemberActivity", bundle)
                }
                "lbtvlogin" //本地登录
                -> setResult(TYPE_TV_LOGIN, url, entity)
                "saasBusiness", "lborderpay" //购置
                -> setResult(TYPE_BUSINESS, url, entity)
                else -> openHelpH5(url)
            }
        } catch (e: Exception) {
            // Parse or navigation failures are only logged, and no result or page follows.
            LePlayLog.w(TAG, e)
        }
    }

    private fun resolveShortUrl(url: String) {
        try {
            // talkCode links are not sent to the server; they go to the listener with their parsed
            // entity.
            if (url.contains(TALK_CODE_KEY)) {
                setResult(TYPE_TALK_CODE, url, UrlUtils.parse(url))
                return
            }
            val requestSb = StringBuilder(AppUrl.PARSE_SHORT_URL)
            // Without a token the request cannot be built, so a busy toast is shown, re-auth is
            // started and this scan is dropped.
            if (TextUtils.isEmpty(AppSession.getInstance().token)) {
                ToastUtils.toastMessage(
                    Utils.getContext(),
                    Utils.getContext().resources.getString(R.string.server_busy), 4
                )
                SDKManager.getInstance().sdkReAuth()
                return
            }
            // The scanned URL is encoded so its own "?" and "&" do not split the outer query
            // string.
            val requestUrl = requestSb.append("?appid=").append(ChannelUtil.APP_KEY)
                .append("&uid=").append(AppSession.getInstance().uid)
                .append("&token=").append(AppSession.getInstance().token)
                .append("&shortUrl=").append(URLEncoder.encode(url, "UTF-8"))
                .append("&ver=").append("2.0").toString()
            // 日志中不输出token
            LePlayLog.i(TAG, "request parse short url:$url")
            val parameter = AsyncHttpParameter(requestUrl, null)
            parameter.`in`.requestMethod = 0
            AsyncManager.getInstance("APP")
                .exeHttpTaskMainCallback("cSUrl", parameter) { parameter ->
                    LePlayLog.i(
                        TAG, "parse short url result: " + parameter.out.result
                    )
                    // The body is parsed only when resultType is 0 and status is 200; any other
                    // outcome opens the help page with the original short URL.
                    if (parameter.out.resultType == 0) {
                        val data = Utils.parseResult(parameter, ParseShortUrlEntity::class.java)
                        if (data != null && data.status == 200) {
                            val longUrl = data.data.url
                            // The resolved URL goes to processLongUrl, not routeUrl, so it gets
                            // the remote-port check first and then the lebotype dispatch.
                            processLongUrl(longUrl)
                        } else {
                            openHelpH5(url)
                        }
                    } else {
                        openHelpH5(url)
                    }
                }
        } catch (e: Exception) {
            // A failure while building the request, such as encoding, also falls back to the help
            // page.
            LePlayLog.w(TAG, e)
            openHelpH5(url)
        }
    }

    /**
     * The reply's resultType is passed to callBack uninterpreted, so the caller decides what each
     * value means.
     */
    private fun requestBusinessTvPush(requestUrl: String, callBack: (Int) -> Unit) {
        LePlayLog.i(TAG, "requestBusinessTvPushServer:$requestUrl")
        val parameter = AsyncHttpParameter(requestUrl, null)
        val `in` = parameter.`in`
        `in`.connectTimeout = 500
        `in`.requestMethod = 0
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("reqBPS", parameter) { parameter ->
            LePlayLog.i(
                TAG, "requestBusinessTvPushServer result: " + parameter.out.result
            )
            callBack(parameter.out.resultType)
        }
    }

    /**
     * callBack runs only after the main IP replies; non-business URLs, a missing rql or any
     * exception return without calling it.
     */
    fun processBusinessUrl(url: String?, callBack: () -> Unit) {
        try{
            if (!isBusinessTvUrl(url)){
                LePlayLog.i(TAG,"processBusinessUrl is not businessTv ")
                return
            }
            //业务网关二维码类型url
            //mainIp IP地址
            val entity = UrlUtils.parse(url)
            var mainIP = entity.params["ip"]
            //ip列表
            val ips = entity.params["ips"]
            val ipList = arrayListOf<String>()
            if (ips != null) {
                if (ips.contains(",")) {
                    var ipArr = ips.split(",")
                    for (eachIp in ipArr) {
                        //剔除mainIp
                        if (eachIp != mainIP) {
                            ipList.add(eachIp)
                        }
                    }
                } else {
                    mainIP = ips
                }
            }
            val remotePort = entity.params["remotePort"]
            // 请求url参数，使用URL.encode转义 ,接收使用URL.decode
            val rql = entity.params["rql"]


            //先对主ip发送一次
            requestBusinessTvPush(
                buildTvUrl(mainIP, remotePort, rql!!)
            ) {
                //主ip返回结果为1时，再依次请求其余ip
                if (it == 1) {
                    // The other IPs are requested only when the main reply is 1, and their results
                    // are only logged; callBack fires after queuing them, without waiting for
                    // their replies.
                    for (ip in ipList) {
                        requestBusinessTvPush(
                            buildTvUrl(ip, remotePort, rql)
                        ) { result ->
                            LePlayLog.i(TAG, "requestBusinessTvPushServer result:$result")
                        }
                    }
                }
                callBack()
            }
        }catch (e:Exception){
            LePlayLog.w(TAG,e)
        }
    }

    /**
     * 显示配网弹窗
     */
    fun showWifiConfigPopup(entity: UrlEntity?, activity: Activity) {
        // entity must not be null, as the !! throws; the TV's "cname" parameter is what gets
        // passed on as uid.
        val pt = entity!!.params["pt"]
        val tag = entity.params["tag"]
        val dn = entity.params["dn"]
        val uid = entity.params["cname"]
        val wl = entity.params["wl"]
        LePlayLog.i(TAG, "configWifi*********")

        LePlayLog.i(TAG, "已获取位置权限")
        // The popup's callback opens the remote-control screen, and only for dongle pt values.
        val window = ConnectedPopupWindow(activity, dn) { type ->
            navigateToDongle(
                pt,
                tag,
                dn,
                uid,
                wl,
                type
            )
        }


        // The popup is shown only while the activity is alive, and it is raised by the navigation
        // bar height so it sits above that bar.
        if (Utils.isLivingActivity(activity)) {
            LePlayLog.i(TAG, "navigation height = " + ScreenUtils.getNavBarHeight(activity))
            window.showAtLocation(
                activity.window.decorView, Gravity.BOTTOM, 0,
                ScreenUtils.getNavBarHeight(activity)
            )
        }
    }

    /**
     * The result is built and handed to the listener synchronously, on the caller's thread.
     */
    private fun setResult(type: Int, result: String?, entity: UrlEntity?) {
        LePlayLog.i(TAG, "setResult=$type" + "result:" + result)
        val r = ParseResult()
        r.type = type
        r.text = result
        r.entity = entity
        notifyListener(r)
    }

    private fun notifyListener(parseCode: ParseResult) {
        listener?.onParseResult(parseCode)
    }

    private fun openSetBackground(entity: UrlEntity?) {
        // A null entity opens nothing.
        if (entity == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("uid", entity.params["uid"])
        ARouterUtils.navigation("/dongle/SetBackgroundImageActivity", bundle)
    }

    private fun openEditTvSecurity(entity: UrlEntity?) {
        if (entity == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("uid", entity.params["uid"])
        bundle.putString("appid", entity.params["appid"])
        // The security screen receives the name URL-decoded, while openEditTvName passes the name
        // as it arrived.
        bundle.putString("name", URLDecoder.decode(entity.params["name"], "UTF-8"))
        ARouterUtils.navigation("/app/EditTvSecurityModelActivity", bundle)
    }

    /**
     * All fallback cases end here, showing the URL in the generic H5 screen with an empty title.
     */
    private fun openHelpH5(url: String) {
        LePlayLog.i(TAG, "h5 url:$url")
        val bundle = Bundle()
        bundle.putString("h5url", url)
        bundle.putString("h5title", "")
        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
    }


    private fun openEditTvName(entity: UrlEntity?) {
        // A null entity opens nothing; uid, appid and name are passed on as they appear in the
        // query.
        if (entity == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("uid", entity.params["uid"])
        bundle.putString("appid", entity.params["appid"])
        bundle.putString("name", entity.params["name"])
        ARouterUtils.navigation("/app/EditTvNameActivity", bundle)
    }
}
