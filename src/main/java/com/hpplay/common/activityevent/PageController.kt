/*
 * Builds navigation bundles and routes through ARouterUtils to the casting screen and to the
 * member purchase pages. The casting route reads the current mirror scene from CastModel to decide
 * which flags go in. Both cashier routes read the stored token and the LoginSession uid and hid to
 * build an H5 URL. They then pack their optional arguments into a JSON string under ARG_FUNCTION.
 * The older startCashier overload only forwards to the newer one.
 */
package com.hpplay.common.activityevent

import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import org.json.JSONObject

/**
 * 页面跳转管理类
 */
object PageController{
    const val TAG = "PageController"
    /**
     * ARG_PAGE_ID and the keys after it name fields inside the JSON string stored under
     * ARG_FUNCTION, not bundle entries of their own.
     */
    const val ARG_PAGE_ID = "pid"
    const val ARG_FUNCTION = "function"
    const val ARG_VIP_CONTACT_POINT = "vip_contact_point"
    const val ARG_TV_APP_ID = "tvAppid"
    const val ARG_TV_UID = "tvUid"
    const val ARG_TV_VERSION_CODE = "tvVersionCode"
    const val ARG_RESOURCE_CODE = "resource_code"

    /** The buy scene of the cast page's item (its buySceneCode); the reward-ad popup hands it to the cashier. */
    var CURRENT_BUY_SCENE_ACTIVE_AD: Int? = null
    // PageController 透传参数

    const val VIP_CONTACT_POINT_1001 = 1001
    const val VIP_CONTACT_POINT_3001 = 3001
    const val VIP_CONTACT_POINT_3002 = 3002
    const val VIP_CONTACT_POINT_3003 = 3003
    const val VIP_CONTACT_POINT_3004 = 3004
    const val VIP_CONTACT_POINT_4001 = 4001
    const val VIP_CONTACT_POINT_4002 = 4002
    const val VIP_CONTACT_POINT_4003 = 4003
    const val VIP_CONTACT_POINT_5004 = 5004
    const val VIP_CONTACT_POINT_5005 = 5005
    const val VIP_CONTACT_POINT_5006 = 5006
    const val VIP_CONTACT_POINT_5007 = 5007
    const val VIP_CONTACT_POINT_5008 = 5008
    const val VIP_CONTACT_POINT_5009 = 5009
    const val VIP_CONTACT_POINT_5010 = 5010
    const val VIP_CONTACT_POINT_5011 = 5011
    const val VIP_CONTACT_POINT_5012 = 5012
    const val VIP_CONTACT_POINT_60 = 60
    const val VIP_CONTACT_POINT_61 = 61
    const val VIP_CONTACT_POINT_6001 = 6001
    const val VIP_CONTACT_POINT_6002 = 6002
    const val VIP_CONTACT_POINT_6003 = 6003
    const val VIP_CONTACT_POINT_6004 = 6004
    const val VIP_CONTACT_POINT_6005 = 6005
    const val VIP_CONTACT_POINT_6006 = 6006
    const val VIP_CONTACT_POINT_7001 = 7001
    const val VIP_CONTACT_POINT_7002 = 7002
    const val VIP_CONTACT_POINT_8001 = 8001
    const val VIP_CONTACT_POINT_8002 = 8002
    const val VIP_CONTACT_POINT_8003 = 8003
    const val VIP_CONTACT_POINT_8004 = 8004
    const val VIP_CONTACT_POINT_9001 = 9001

    /**
     * @param isFirstMirrorFromApp 是否第一次从第三方APP进入镜像状态
     * @param isTimerOver 是否因计时结束跳转
     */
    @JvmStatic
    fun gotoCastingPage(isFirstMirrorFromApp: Boolean = false,isTimerOver: Boolean = false) {
        // The log line carries the mirror scene and both flags, read before the bundle is built.
        LePlayLog.online(
            TAG,
            "gotoCastingPage:" + CastModel.currentCast.mirrorScene + ", isFirstMirrorFromApp:" + isFirstMirrorFromApp + ", isTimerOver:" + isTimerOver
        )
        val bundle = Bundle()
        bundle.putBoolean("timeOver", isTimerOver)
        // isFirstMirrorFromApp is only put in when mirrorScene is 2, so in any other scene the
        // receiving page finds no such key, while timeOver is always present. For example, scene 1
        // with true yields a bundle holding only timeOver.
        if (CastModel.currentCast.mirrorScene == 2) {
            bundle.putBoolean("isFirstMirrorFromApp", isFirstMirrorFromApp)
        }

        ARouterUtils.navigation("/app/ScreenCastActivity", bundle)
    }

    @JvmStatic
    fun gotoCompanyVipBuyPage(pageId: String? = null, vipContactPoint: Int? = null, tvAppid: String? = null, tvUid: String? = null, tvVersionCode: String? = null) {
        // A missing token reads as an empty string, which then fills both the token and session
        // query parameters.
        val token = SpUtils.getString("token", "")
        val bundle = Bundle()
        val oldUrl =
            "${AppUrl.H5_COMPANY_MEMBER_BUY}?appid=${ChannelUtil.APP_KEY}&token=$token&uid=${LoginSession.getInstance().uid}&session=$token&hid=${LoginSession.getInstance().hid}&isNative=1&lebotype=lborderpay"
        // Only the base address is logged, so the token in the full URL stays out of the log.
        LePlayLog.i(TAG, "member center url=${AppUrl.H5_COMPANY_MEMBER_BUY}")
        bundle.putString("h5url", oldUrl)
        bundle.putString("h5title", Utils.getContext().resources.getString(R.string.member_center))
        // Each non-null argument adds one field and null ones are left out, so a call with all
        // defaults passes "{}".
        val json = JSONObject()
        pageId?.let {
            json.put(ARG_PAGE_ID, it)
        }
        vipContactPoint?.let {
            json.put(ARG_VIP_CONTACT_POINT, it)
        }
        tvAppid?.let {
            json.put(ARG_TV_APP_ID, it)
        }
        tvUid?.let {
            json.put(ARG_TV_UID, it)
        }
        tvVersionCode?.let {
            json.put(ARG_TV_VERSION_CODE, it)
        }
        bundle.putString(ARG_FUNCTION, json.toString())
        ARouterUtils.navigation("/app/MemberActivity", bundle)
    }


    @JvmStatic
    fun startCashier(pageId: String? = null, vipContactPoint: Int? = null, resourceCode: String? = null, productType: Int = 0){
        val bundle = Bundle()
        val token = SpUtils.getString("token", "")
        // Same URL shape as the company page, but built on H5_MEMBER_BUY; unlike that path,
        // nothing is logged here.
        val oldUrl =  "${AppUrl.H5_MEMBER_BUY}?appid=${ChannelUtil.APP_KEY}&token=$token&uid=${LoginSession.getInstance().uid}&session=$token&hid=${LoginSession.getInstance().hid}&isNative=1&lebotype=lborderpay"
        bundle.putString("h5url", oldUrl)
        bundle.putString("h5title", Utils.getContext().resources.getString(R.string.member_center))
        val json = JSONObject()
        pageId?.let {
            json.put(ARG_PAGE_ID, it)
        }
        vipContactPoint?.let {
            json.put(ARG_VIP_CONTACT_POINT, it)
        }

        resourceCode?.let {
            json.put(ARG_RESOURCE_CODE, it)
        }
        // A productType of 0 is treated as absent and no entry is written, while 3 would be put in
        // as the int 3.
        if (productType != 0){
            bundle.putInt("productType", productType)
        }

        bundle.putString(ARG_FUNCTION, json.toString())
        ARouterUtils.navigation("/app/MemberActivity", bundle)
    }

    /**
     * The older cashier call (super connect, reward-ad popup): the same member page, opened with its view name as
     * the page id, its contact point and resource code; the payment, jump, scene and broadcast codes were for
     * that version's report only.
     */
    @JvmStatic
    fun startCashier(mPaymentType: Int, jumpType: Int, resourceCode: String?, viewName: String?, tvAppId: String?, tvUid: String?,
                     sceneCode: String?, buyScene: Int?, vipContactPoint: Int?, broadcastType: Int?) {
        // Passing 0 as productType keeps any productType entry out of the bundle.
        startCashier(viewName, vipContactPoint, resourceCode, 0)
    }
}
