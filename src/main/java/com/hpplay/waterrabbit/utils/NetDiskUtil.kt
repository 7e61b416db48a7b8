/*
 * Builds the addresses of the net-disk H5 pages, keeps the access token and a guide flag in
 * SpUtils, and opens the H5, wallpaper and cast-control screens through ARouterUtils. The H5 page
 * helpers each pack a Bundle with a title, an address, type 8, closeType 0 and closeAfterConnect
 * false. castPreCheck decides between asking the caller to connect and checking the TV's meeting
 * state before casting. toCastControlPage stores its arguments in the shared videoData slot, so
 * toCastControlPageAfterConnect can clear that slot and replay the same call later.
 */
package com.hpplay.waterrabbit.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.model.AppConst
import java.net.URLEncoder

class NetDiskUtil {
    /**
     * All members live in the companion, so videoData and netDiskCastData are process-wide and
     * shared by every caller.
     */
    companion object {
        /**
         * These origin codes are passed as the from argument of toCastControlPage and forwarded in
         * its Bundle under "from".
         */
        const val FROM_RESTORE = 1
        const val FROM_NETDISK_H5 = 2
        const val FROM_SEARCH = 3

        /**
         * Holds the type, position and list from the last toCastControlPage call that passed its
         * support check; null means nothing is pending.
         */
        private var videoData:Triple<Int, Int, ArrayList<QuarkPanBean>>? = null
        /**
         * Chosen once, from AppConst.isDebug(), when the companion is initialised; it ends in '#',
         * so every path built from it is a fragment route, and isBaiDuNetDiskPage matches on this
         * prefix.
         */
        private val NET_DISK_H5_URL = if (AppConst.isDebug()) "https://test01-h5.vendor.example/webapps/h5/box/#" else "https://h5.vendor.example/webapps/h5/box/#"
        private val NET_DISK_SEARCH_URL = "https://abi.vendor.example"

        /**
         * The token is inserted as is, without URL encoding, while getMoreUrl and getShareUrl do
         * encode their keyword and link.
         */
        private fun getBaiduNetDiskUrl(token: String): String {
            return String.format("$NET_DISK_H5_URL/view-index?access_token=%s", token)
        }

        /**
         * A null AppUrl.H5_BAIDU_NET_DISK_SEARCH becomes an empty base, and the query is joined
         * with '&' when the base already has a '?', otherwise it starts one; e.g. base "x?a=1" and
         * keyword "a b" give "x?a=1&value=a+b&access_token=…", because URLEncoder turns spaces
         * into '+'.
         */
        private fun getBaiduNetDiskSearchUrl(keyword: String): String {
            var baseUrl = AppUrl.H5_BAIDU_NET_DISK_SEARCH?:""
            val str = if(baseUrl.contains("?")) {
                "&value=${URLEncoder.encode(keyword, "utf-8")}&access_token=${getBaiduToken()}"
            } else {
                "?value=${URLEncoder.encode(keyword, "utf-8")}&access_token=${getBaiduToken()}"
            }
            return baseUrl + str
        }

        private fun getMoreUrl(token: String, keyword: String): String {
            return String.format("$NET_DISK_H5_URL/recommend-index?access_token=%s&value=%s", token, URLEncoder.encode(keyword, "utf-8"))
        }

        private fun getShareUrl(token: String, link: String): String {
            return String.format("$NET_DISK_H5_URL/share-index?access_token=%s&link=%s", token, URLEncoder.encode(link, "utf-8"))
        }

        var netDiskCastData: String? = null

        /**
         * Unlike the H5 helpers, the keyword is inserted without URL encoding, and pageNum,
         * pageSize and netDisk are interpolated directly.
         */
        fun getSearchUrl(keyword: String, pageNum: Int, pageSize: Int, netDisk: String = "baidu"): String {
            return String.format("$NET_DISK_SEARCH_URL/rpc/pan_query_list?kw=%s&pagenum=$pageNum&pagesize=$pageSize&netdisk=$netDisk", keyword)
        }

        /**
         * Inserts "?_t=<current millis>" just before the '#', so the part before the fragment
         * differs on each call; e.g. "prefix/#/view-index?access_token=" becomes
         * "prefix/?_t=<millis>#/view-index?access_token=".
         */
        fun getBaiduNetDiskForceLoginUrl(): String {
            var url = getBaiduNetDiskUrl("")
            val index = url.indexOf('#')
            if (index >= 0) {
                url = url.substring(0, index) + "?_t=" + System.currentTimeMillis() + url.substring(index)
            }
            return url
        }

        /**
         * A null url never matches, and matching is by prefix only, so every route under the H5
         * base counts, share and recommend pages included.
         */
        fun isBaiDuNetDiskPage(url: String?): Boolean {
            return url != null && url.startsWith(NET_DISK_H5_URL)
        }

        /**
         * An empty string, the default, means no token is saved; the log records only whether a
         * token exists, not its value.
         */
        fun getBaiduToken(): String {
            val token = SpUtils.getString("baidu_token", "")
            LePlayLog.i("NetDiskUtil", "getBaiduToken, has token:${token.isNotEmpty()}")
            return token
        }

        fun saveBaiduToken(token: String) {
            LePlayLog.i("NetDiskUtil", "saveBaiduToken, has token:${token.isNotEmpty()}")
            SpUtils.putString("baidu_token", token)
        }

        /**
         * After the token is cleared, all WebView cookies are removed without a callback, and
         * flush writes the cookie store to persistent storage.
         */
        fun clearBaiduToken() {
            SpUtils.putString("baidu_token", "")
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }

        /**
         * The body is handed to setILogin with the activity and runs when that helper invokes it.
         * If there is no connected service info, connectCallback runs. Otherwise callback runs at
         * once when the TV lacks the isSupportWr feature, or after the meeting check.
         */
        fun castPreCheck(activity: Activity, connectCallback: () -> Unit, callback: () -> Unit) {
            VerificationHelperFactory.getInstance().setILogin({
                val showSelectServiceInfo = SDKManager.getInstance().onConnectServiceInfo
                if (showSelectServiceInfo == null) {
                    connectCallback()
                } else {
                    if (CheckTvSupportFucHelper.isSupportWr()) {
                        TvStatusManager.mInstance
                            .checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
                                // A null state, or a state that is not in a meeting, proceeds. In
                                // a meeting, spaceType 0 shows the in-meeting toast, and spaceType
                                // 4 proceeds only with quick cast support. Any other spaceType
                                // does nothing: there is no toast and no callback.
                                override fun inMeeting(tvStateBean: TvStateBean?) {
                                    if (tvStateBean != null && tvStateBean.isInMeeting) {
                                        if (tvStateBean.spaceType == 0) {
                                            ToastUtils.toastMessage(
                                                R.string.current_tv_is_in_meeting
                                            )
                                        } else if (tvStateBean.spaceType == 4) {
                                            //终端可以快捷投屏
                                            if (tvStateBean.isSupportQuickCast) {
                                                callback()
                                            } else {
                                                ToastUtils.toastMessage(
                                                    R.string.current_tv_is_in_meeting
                                                )
                                            }
                                        }
                                    } else {
                                        callback()
                                    }
                                }

                            })
                    } else {
                        callback()
                    }
                }
            }, activity)
        }

        /**
         * SINGLE_TOP together with CLEAR_TOP brings back an existing HelpH5Activity and drops the
         * screens above it, instead of stacking a new one.
         */
        fun toBaiduNetDiskPage() {
            ARouterUtils.navigation(
                "/app/HelpH5Activity", baiduNetDiskBundle(),
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }

        /**
         * The token is read from storage each time the bundle is built, so the address carries
         * whatever token is saved at that moment.
         */
        fun baiduNetDiskBundle(): Bundle {
            val bundle = Bundle()
            bundle.putString("h5title", "百度网盘")
            bundle.putString("h5url", getBaiduNetDiskUrl(getBaiduToken()))
            bundle.putInt("type", 8)
            bundle.putInt("closeType", 0)
            bundle.putBoolean("closeAfterConnect", false)
            return bundle
        }

        /**
         * A null keyword is sent as an empty encoded value.
         */
        fun toNetDiskMorePage(keyword: String?) {
            val bundle = Bundle()
            bundle.putString("h5title", "推荐内容")
            bundle.putString("h5url", getMoreUrl(getBaiduToken(), keyword ?: ""))
            bundle.putInt("type", 8)
            bundle.putInt("closeType", 0)
            bundle.putBoolean("closeAfterConnect", false)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        /**
         * The title matches toNetDiskMorePage, but the address comes from the configured search
         * base rather than the H5 base.
         */
        fun toNetDiskSearchPage(keyword: String?) {
            val bundle = Bundle()
            bundle.putString("h5title", "推荐内容")
            bundle.putString("h5url", getBaiduNetDiskSearchUrl(keyword ?: ""))
            bundle.putInt("type", 8)
            bundle.putInt("closeType", 0)
            bundle.putBoolean("closeAfterConnect", false)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        /**
         * Because the link is URL-encoded, its own '?' and '&' stay inside the link parameter; a
         * null link becomes empty.
         */
        fun toNetDiskSharePage(link: String?) {
            val bundle = Bundle()
            bundle.putString("h5title", "百度网盘分享")
            bundle.putString("h5url", getShareUrl(getBaiduToken(), link ?: ""))
            bundle.putInt("type", 8)
            bundle.putInt("closeType", 0)
            bundle.putBoolean("closeAfterConnect", false)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        /**
         * The guide is enabled by default until setGuideEnable(false) is stored under
         * netdisk_cast_guide.
         */
        fun isGuideEnable(): Boolean {
            return SpUtils.getBoolean("netdisk_cast_guide", true)
        }

        fun setGuideEnable(enable: Boolean) {
            SpUtils.putBoolean("netdisk_cast_guide", enable)
        }

        fun toWallpaperPage() {
            ARouterUtils.navigation("/app/WallpaperCastActivity", Bundle(), Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        fun saveVideoData(type: Int, position: Int, videos: ArrayList<QuarkPanBean>){
            videoData = Triple(type, position, videos)
        }

        fun hasVideoData(): Boolean {
            return videoData != null
        }

        fun clearVideoData() {
            videoData = null
        }

        /**
         * When the TV lacks the matching feature, the method returns without storing or
         * navigating, so videoData keeps any earlier value.
         */
        fun toCastControlPage(type: Int, position: Int, beans: ArrayList<QuarkPanBean>, from: Int) {
            // type 3 is wallpaper casting
            if(type == 3) {
                if(!CheckTvSupportFucHelper.checkSupportCastWallpaper()) {
                    return
                }
            } else {
                if(!CheckTvSupportFucHelper.checkSupportCastNetDisk()) { //不支持的直接跳过
                    return
                }
            }
            // Stored before navigation so that toCastControlPageAfterConnect can repeat this call;
            // the same list also goes into the Bundle as medias.
            saveVideoData(type, position, beans)
            val bundle = Bundle()
            bundle.putInt("from", from)
            bundle.putInt("type", type)
            bundle.putInt("position", position)
            bundle.putParcelableArrayList("medias", beans)
            ARouterUtils.navigation("/app/NetDiskVideoPlayActivity", bundle)
        }

        /**
         * Copying the field to a local lets the null check smart-cast. The slot is cleared before
         * the replay, and the replay calls saveVideoData again if the support checks pass, which
         * refills the slot with the same data.
         */
        fun toCastControlPageAfterConnect(from: Int) {
            val videoData = videoData
            if(videoData == null)  return
            clearVideoData()
            toCastControlPage(videoData.first, videoData.second, videoData.third, from)
        }
    }
}
