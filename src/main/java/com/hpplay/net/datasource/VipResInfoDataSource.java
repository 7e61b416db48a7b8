/*
 * Builds query strings for two calls to AppUrl.VIP_RES_INFO_URL and sends them as async HTTP tasks
 * on the "APP" AsyncManager, whose callbacks run on the main thread. getVipResInfo asks for
 * resource info for one or more codes joined into sidStr; getVipGoods asks for the paid goods of
 * one category. Both builders read the "language" value from the "LanguageActivity" shared
 * preferences, falling back to "def", and append every value as is, without URL encoding. The
 * public string constants are codes that callers can pass to getVipResInfo.
 */
package com.hpplay.net.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.beans.VipGoodsBean;
import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.Utils;

public class VipResInfoDataSource extends AbstractDataSource {
    public static final String TYZYW_YJGG = "TYZYW_YJGG";
    /**
     * The values ending in an underscore are prefixes, not full codes.
     */
    public static final String UIZYW_VIP_WD_X = "UIZYW_VIP_APP_WD_";
    public static final String UIZYW_VIP_APP_SP_X = "UIZYW_VIP_APP_SP_";
    /**
     * The value's word order is APP_VIP, unlike the constant's name, and UIZYW_VIP_APP_MY_0 is
     * this same prefix followed by 0.
     */
    public static final String UIZYW_VIP_APP_MY_X = "UIZYW_APP_VIP_MY_";
    public static final String UIZYW_VIP_APP_MY_0 = "UIZYW_APP_VIP_MY_0";
    public static final String TY_YJX_CSPZ = "TY_YJX_CSPZ";
    public static final String APP_ANDROID_NCBZ = "APP_ANDROID_NCBZ";
    /**
     * The value ends in a hyphen and 1, not an underscore, so it differs from
     * VIPZYW_APP_NETWORKMIRROR only by the "-1" suffix.
     */
    public static final String VIPZYW_APP_NETWORKMIRROR_1 = "VIPZYW_APP_NETWORKMIRROR-1";
    public static final String VIPZYW_APP_NETWORKMIRROR = "VIPZYW_APP_NETWORKMIRROR";
    public static final String APP_YJXSCB_WXTS = "APP_YJXSCB_WXTS";

    public static final String APPZYW_TP_JXZ = "APPZYW_TP_JXZ";
    public static final String APP_TP_YYHD = "APP_TP_YYHD";
    public static final String APP_TP_LB = "APP_TP_LB";
    public static final String APP_TP_CJBQ = "APP_TP_CJBQ_";
    public static final String APP_TP_HD_ZCVIP = "APP_TP_HD_ZCVIP";
    public static final String APP_WD_HD = "APP_WD_HD";
    public static final String APP_WD_HD_YQJL = "APP_WD_HD_YQJL";
    public static final String APP_DONGLE_YS = "APP_DONGLE_YS";

    public static final String APP_ZQ_ZY = "APP_ZQ_ZY";

    public static final int TYPE_TIME_PACKAGE = 2; //时段typeCode
    public static final int TYPE_MEMBER = 1; //会员typeCode


    /**
     * Joins the codes with commas, so ("A", "B") gives "A,B". A null or empty array gives null,
     * and a call with no codes is an empty array.
     */
    private static String formatterCode(String... code) {
        if (code != null && code.length > 0) {
            return TextUtils.join(",", code);
        }
        return null;
    }

    /**
     * Returns the query for the sourceinfo action, with the codes in sidStr. A null from
     * formatterCode is appended by StringBuffer as the text "null".
     */
    private static String getDataParam(String... code) {
        Context context = Utils.getContext();
        String language = context.getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE).getString("language", "def");
        // append(1.0) writes "1.0", so the query reads version=1.0.
        StringBuffer sbf = new StringBuffer().append("c=").append("tv").append("&a=")
                .append("sourceinfo").append("&version=").append(1.0).append("&language=")
                .append(language).append("&sidStr=")
                .append(formatterCode(code)).append("&appid=")
                .append(ChannelUtil.APP_KEY).append("&r=1");
        return sbf.toString();
    }

    /**
     * Like getVipResInfo, this answers on the main thread, since its callers fill views with the goods.
     */
    public static void getVipGoods(int categoryType, HttpCallBack<VipGoodsBean> callBack) {
        String url = AppUrl.VIP_RES_INFO_URL + getVipGoodsParam(categoryType);
        AsyncHttpParameter in = new AsyncHttpParameter(url, "");
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("gvgoods", in, callBack);
    }

    /**
     * Returns the query for the paidgoods action. salechannel=1 and terminal=appandroid are fixed,
     * and categoryType goes in as a decimal number: 2 gives serverCategoryType=2.
     */
    private static String getVipGoodsParam(int categoryType) {
        Context context = Utils.getContext();
        String language = context.getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE).getString("language", "def");
        StringBuffer sbf = new StringBuffer().append("c=").append("tv").append("&a=")
                .append("paidgoods").append("&version=").append(1.0)
                .append("&language=").append(language).append("&salechannel=1")
                .append("&appid=").append(ChannelUtil.APP_KEY)
                .append("&terminal=").append("appandroid").append("&serverCategoryType=").append(categoryType);
        return sbf.toString();
    }


    /**
     * Example: passing TYZYW_YJGG and APP_TP_LB sends sidStr=TYZYW_YJGG,APP_TP_LB. The full URL is
     * logged before the task is queued.
     */
    public static void getVipResInfo(HttpCallBack<VipResInfoBean> callBack, String... code) {
        String url = AppUrl.VIP_RES_INFO_URL + getDataParam(code);
        AsyncHttpParameter in = new AsyncHttpParameter(url, "");
        LePlayLog.i("AbstractDataSource", " url=" + url);
        //使用主线程回调
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("gvipinfo", in, callBack);
    }
}
