/*
 * Routes a scanned QR string to an action: a direct ARouter navigation, a WeChat mini-program
 * share, or a ParseCode posted to qrCodeData for an observer to act on. processQRCodeResult parses
 * the string with UrlUtils and dispatches on the base URL, then on lt, then on lebotype. Anything
 * it does not recognise goes to parseShortUrl, which either reports a dongle connection or calls
 * convertShortUrl to have the server expand the string. processLongUrl then dispatches the
 * expanded URL by lebotype. Most dead ends open the in-app H5 page with the scanned or expanded
 * string. configWifi is called separately with an entity and shows a popup that can open the
 * dongle remote-control screen.
 */
package com.hpplay.happycast.viewmodels.models

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.hpplay.AppSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.ShareUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.ParseShortUrlEntity
import com.hpplay.happycast.R
import com.hpplay.happycast.view.popWindows.ConnectedPopupWindow
import com.hpplay.happycast.viewmodels.SingleLiveEvent
import com.hpplay.view.utils.ScreenUtils
import java.net.URLEncoder

class ParseQrCodeModel {

    /**
     * Each result is a new ParseCode published through postValue in setResult; qrType holds one of
     * the companion type codes.
     */
    var qrCodeData = SingleLiveEvent<ParseCode>()

    /**
     * qrCode holds the raw scanned or expanded string; entity is null for CONNECT results.
     */
    inner class ParseCode {
        var qrType = 0
        var qrCode: String? = null
        var entity: UrlUtils.UrlEntity? = null
    }

    /**
     * An empty result does nothing. Every non-empty result ends in exactly one action or in a
     * posted result.
     */
    fun processQRCodeResult(result: String, activity: Activity) {
        if (!TextUtils.isEmpty(result)) {
            val entity = UrlUtils.parse(result)
            // A string without query parameters cannot be dispatched by lt or lebotype, so it is
            // treated as a short URL or a connection string.
            if (entity.params == null) {
                parseShortUrl(result)
                return
            }
            // The video-detail base URL is checked before any parameter, so such a link is
            // reported as VIDEO_DETAIL whatever lt or lebotype it carries.
            if (AppUrl.H5_HOT_DETAIL_URL.equals(entity.baseUrl)) {
                //影片详情H5页分享码
                setResult(VIDEO_DETAIL, result, entity)
            } else {
                val lt = entity.params["lt"]
                val pt = entity.params["lebotype"]
                val qrCode = entity.params["code"]
                // lt takes precedence over lebotype: if lt is present but unknown, lebotype is
                // never read. For example, "?lt=9&lebotype=wifi_config" goes to parseShortUrl, not
                // WIFI_CONFIG.
                if (!TextUtils.isEmpty(lt)) {
                    when (lt) {
                        "3" -> {
                            //设置背景
                            setBackground(entity)
                        }
                        "6" -> {
                            //TV端登录二维码
                            setResult(AUTH_LOGIN, result, entity)
                        }
                        "2" -> {
                            //小程序手机连接wifi
                            setResult(WIFI_CONFIG, result, entity)
                        }
                        "5" -> {
                            //微信消息打开小程序连接wifi
                            ShareUtils.shareWxMiniProgram(activity, qrCode)
                        }
                        else -> {
                            parseShortUrl(result)
                        }
                    }
                } else if (!TextUtils.isEmpty(pt)) {
                    when (pt) {
                        "wifi_config" -> {
                            //wifi环境下，dongle乐播开关打开，配置wifi
                            setResult(WIFI_CONFIG, result, entity)
                        }
                        "set_ent_bg" -> {
                            //企业设置背景图
                            setBackground(entity)
                        }
                        else -> {
                            parseShortUrl(result)
                        }
                    }
                } else {
                    parseShortUrl(result)
                }
            }
        }
    }

    /**
     * Both substrings must appear for the string to count as a dongle connection string; it is
     * reported as CONNECT with no parsed entity.
     */
    private fun parseShortUrl(result: String) {
        if (result.contains("remotePort") && result.contains("cname")) {
            //连接dongle
            setResult(CONNECT, result, null)
        } else {
            convertShortUrl(result)
        }
    }

    /**
     * Only the uid parameter is forwarded to the background screen; a missing uid is put into the
     * bundle as null.
     */
    private fun setBackground(entity: UrlUtils.UrlEntity?) {
        if (entity == null) return
        val bundle = Bundle()
        bundle.putString("uid", entity.params.get("uid"))
        ARouterUtils.navigation("/dongle/SetBackgroundImageActivity", bundle)
    }

    private fun convertShortUrl(code: String) {
        try {
            // Any string containing the talkCode marker is reported as TV_IN_ROOM straight away,
            // with no server call.
            if (code.contains(ROOM_ID)) {
                setResult(TV_IN_ROOM, code, UrlUtils.parse(code))
            } else {
                val prefix: StringBuilder = StringBuilder()
                prefix.append(AppUrl.PARSE_SHORT_URL)
                // Without a session token the scan is dropped: a server-busy toast is shown,
                // re-authentication is requested, and no page is opened.
                if (TextUtils.isEmpty(AppSession.getInstance().token)) {
                    ToastUtils.toastMessage(
                        Utils.getContext(),
                        Utils.getContext().resources.getString(R.string.server_busy),
                        4
                    )
                    SDKManager.getInstance().sdkReAuth()
                    return
                }
                // The whole scanned string is URL-encoded into shortUrl with UTF-8, so a space
                // becomes "+" and "&" becomes "%26". This keeps it from breaking the query.
                prefix.append("?appid=").append(ChannelUtil.APP_KEY)
                    .append("&uid=").append(AppSession.getInstance().uid)
                    .append("&token=").append(AppSession.getInstance().token)
                    .append("&shortUrl=").append(URLEncoder.encode(code, "UTF-8"))
                    .append("&ver=").append("2.0")
                var command = prefix.toString()
                LePlayLog.i(TAG, "request parse short url:$code")
                val parameter = AsyncHttpParameter(command, null)
                // GET 请求
                parameter.`in`.requestMethod = 0
                val asyncManager = AsyncManager.getInstance("APP")
                // In the callback, only resultType 0 is treated as a server answer worth parsing;
                // any other type falls back to the H5 page with the original string.
                asyncManager.exeHttpTaskMainCallback("cSUrl", parameter) { parameter ->
                    LePlayLog.i(TAG, "parse short url result: ${parameter.out.result}")
                    if (parameter.out.resultType == 0) {
                        val entity = Utils.parseResult(
                            parameter,
                            ParseShortUrlEntity::class.java
                        )
                        // A response that fails to parse, or a status other than 200, also falls
                        // back to the H5 page with the original scanned string.
                        if (entity == null || entity.status != 200) {
                            startH5ActivityByScanCode(code)
                        } else {
                            val finalUrl = entity.data.url
                            // On success the expanded URL from data.url is dispatched again, and
                            // can itself turn out to be a dongle connection string.
                            processLongUrl(finalUrl)
                        }
                    } else {
                        startH5ActivityByScanCode(code)
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            startH5ActivityByScanCode(code)
        }
    }

    /**
     * 短url转换结果处理
     * @param url
     */
    private fun processLongUrl(url: String) {
        LePlayLog.i(TAG, "start process long url:$url")
        // The expanded URL is checked again for the dongle connection markers, because a short
        // link may resolve to a connection string.
        if (url.contains("remotePort") && url.contains("cname")) {
            //正常连接dongle
            setResult(CONNECT, url, null)
            return
        }
        // Here exceptions are only logged, with no H5 fallback, so a failure to parse the expanded
        // URL leaves the user with no page.
        try {
            val entity = UrlUtils.parse(url)
            val lebotype: String = entity.params?.get("lebotype").toString()
            if (TextUtils.isEmpty(lebotype)) {
                startH5ActivityByScanCode(url)
            } else {
                // lbuserinfo opens the member page directly. lbtvlogin, lborderpay and
                // saasBusiness post results for the observer. Any other value opens the expanded
                // URL in the H5 page.
                when (lebotype) {
                    "lbuserinfo" -> {
                        // App内乐播会员页
                        val bundle = Bundle()
                        bundle.putString("h5url", url)
                        bundle.putString("h5title", "")
                        ARouterUtils.navigation("/app/MemberActivity", bundle)
                    }
                    "lbtvlogin" -> {
                        // TV扫码登录
                        setResult(AUTH_LOGIN, url, entity)
                    }
                    "lborderpay" -> {
                        //订单支付
                        setResult(ORDER_PAY, url, entity)
                    }
                    "saasBusiness" -> {
                        //会议详情页
                        setResult(ORDER_PAY, url, entity)
                    }
                    else -> {
                        startH5ActivityByScanCode(url)
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 打开应用内H5界面，显示扫码结果
     * @param url
     */
    private fun startH5ActivityByScanCode(url: String) {
        LePlayLog.i(TAG, "h5 url:$url")
        // The title is passed as an empty string; only the URL varies between calls.
        val bundle = Bundle()
        bundle.putString("h5url", url)
        bundle.putString("h5title", "")
        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
    }

    fun configWifi(entity: UrlUtils.UrlEntity?, activity: Activity) {
        // entity must be non-null, because the !! throws on null before anything is shown.
        val params = entity!!.params
        val pt = entity.params["pt"]
        val tag = entity.params["tag"]
        val dn = entity.params["dn"]
        val cname = entity.params["cname"]
        val wl = entity.params["wl"]
        LePlayLog.i(TAG, "configWifi*********")
        LePlayLog.i(TAG, "已获取位置权限")
        // The popup is given dn, and its callback navigates only when pt is lebo_dongle or
        // linux_dongle; for any other pt the callback does nothing.
        val connectedPopupWindow =
            ConnectedPopupWindow(activity, dn) {
                LePlayLog.i(TAG, "scan dongle： pt=" + pt + " tag=" + tag)
                if ("lebo_dongle" == pt || "linux_dongle" == pt) {
                    val bundle = Bundle()
                    bundle.putString("tag", tag)
                    bundle.putString("dn", dn)
                    // cname is handed to the remote-control screen under the key "uid".
                    bundle.putString("uid", cname)
                    bundle.putString("wl", wl)
                    ARouterUtils.navigation("/dongle/TeleControllerActivity", bundle)
                }
            }
        // The popup is shown only when Utils.isLivingActivity accepts the activity; otherwise it
        // is built but never displayed.
        if (Utils.isLivingActivity(activity)) {
            LePlayLog.i(
                TAG,
                "navigation height = " + ScreenUtils.getNavBarHeight(
                    activity
                )
            )
            // With Gravity.BOTTOM, the y offset of the navigation-bar height lifts the popup so it
            // sits just above that bar.
            connectedPopupWindow.showAtLocation(
                activity.window.decorView,
                Gravity.BOTTOM,
                0,
                ScreenUtils.getNavBarHeight(activity)
            )
        }
    }

    private fun setResult(type: Int, result: String, entity: UrlUtils.UrlEntity?) {
        LePlayLog.i(TAG, "setResult=" + type + "result:" + result)
        val parseCode = ParseCode()
        parseCode.qrType = type
        parseCode.qrCode = result
        parseCode.entity = entity
        qrCodeData.postValue(parseCode)
    }

    /**
     * Type codes 1 to 6 are the qrType values observers of qrCodeData switch on.
     */
    companion object {
        const val TAG = "ParseQrCodeModel"

        const val CONNECT = 1
        const val WIFI_CONFIG = 2
        const val AUTH_LOGIN = 3
        const val ORDER_PAY = 4
        const val TV_IN_ROOM = 5
        const val VIDEO_DETAIL = 6
        const val SPACE_TYPE = "spaceType"
        /**
         * A substring marker, matched anywhere in the scanned string by convertShortUrl to detect
         * a TV-in-room code.
         */
        const val ROOM_ID = "talkCode"
    }
}
