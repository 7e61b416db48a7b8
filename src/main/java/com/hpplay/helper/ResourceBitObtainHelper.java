/*
 * Fetches resource-slot entries from the server by slot id and, for the H5 slot, copies the
 * returned URLs into static fields of AppUrl. getResInfo builds the query with getDataParam and
 * formatterCode, appends it to AppUrl.VIP_RES_INFO_URL and hands the request to AsyncManager
 * together with the caller's callback. loadH5Url is the caller that applies the answer: each
 * entry's context key selects one AppUrl field to overwrite. Until a successful answer arrives,
 * and for any key the switch does not list, the AppUrl values stay as they were. The language sent
 * with the query is read from shared preferences on each request.
 */
package com.hpplay.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.ResourceBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.net.datasource.AbstractDataSource;

/**
 * 资源位获取接口
 */
public class ResourceBitObtainHelper extends AbstractDataSource {
    public static final String TAG = "ResourceBitObtainHelper";
    public static final String UIZYW_QYVIP_APP_VIPJS = "UIZYW_QYVIP_APP_VIPJS";
    private static final String H5ZYW_APP = "H5ZYW_APP";

    public static final String SMS_VERIFY_RES = "TYZYW_WD_DXYZM"; // 短信验证码的通用资源位


    /**
     * The slot ids are joined with commas into sidStr, so getResInfo(cb, "A", "B") asks for both
     * slots in one request and the callback gets them together in one ResourceBean.
     */
    public static void getResInfo(HttpCallBack<ResourceBean> httpCallBack, String... sid) {
        String params = getDataParam(sid);
        String url = AppUrl.VIP_RES_INFO_URL + params;
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, "");
        LePlayLog.i(TAG, " url=" + url);
        // The answer comes on the main thread: the login pages show their code window from it.
        AsyncManager.getInstance().exeHttpTaskMainCallback("resInfo", parameter, httpCallBack);
    }


    /**
     * 拉取h5资源位
     */

    public static void loadH5Url() {
        // This callback is registered for the single slot id H5ZYW_APP, passed as the last
        // argument below.
        getResInfo(new HttpCallBack<ResourceBean>() {
            @Override
            public void onSuccess(ResourceBean resourceBean) {
                // A null answer or a missing data list leaves every AppUrl field unchanged.
                if (resourceBean == null || resourceBean.data == null) {
                    return;
                }
                for (ResourceBean.Data data : resourceBean.data) {
                    // TextUtils.isEmpty also covers null, and it must run first because a switch
                    // on a null String throws a NullPointerException.
                    if (TextUtils.isEmpty(data.context)) {
                        continue;
                    }
                    // Each recognised key overwrites exactly one AppUrl field with the entry's url
                    // as given. If the same key appears twice in the list, the later entry wins.
                    switch (data.context){
                        case "WSB":
                            AppUrl.H5_HELP_FIND_DEVICE = data.url;
                            break;
                        case "TPM":
                            AppUrl.NOT_FOUND_PIN_CODE = data.url;
                            break;
                        case "HELP":
                            AppUrl.H5_HELP_CENTER = data.url;
                            break;
                        case "WLYC":
                            AppUrl.CHECK_NET_WORK = data.url;
                            break;
                        case "TPKJ":
                            AppUrl.CAST_SCREEN_WATCH_MOVIES = data.url;
                            break;
                        case "WFLJ":
                            AppUrl.CAN_NOT_CONNECT = data.url;
                            break;
                        case "YJXF":
                            AppUrl.QUICKLY_FIX_TV = data.url;
                            break;
                        case "DONGLE_HELP":
                            AppUrl.DONGLE_HELP_CENTER = data.url;
                            break;
                        case "YHXY":
                            AppUrl.PROTOCOL_URL = data.url;
                            break;
                        case "YSZC":
                            AppUrl.POLICY_URL = data.url;
                            break;
                        case "VIPXY":
                            AppUrl.VIP_AGREEMENT_URL = data.url;
                            break;
                        case "VIPXFXY":
                            AppUrl.CONTINUE_FEE_AGREEMENT_URL = data.url;
                            break;
                        case "YSBTS":
                            AppUrl.H5_HELP_CAST_VIDEO = data.url;
                            break;
                        case "WDDD":
                            AppUrl.H5_MEMBER_CENTER = data.url;
                            break;
                        case "XSYD":
                            AppUrl.NEW_USE_GUIDE_URL = data.url;
                            break;
                        case "WSBJC":
                            AppUrl.H5_NOT_FOUND_DEVICE = data.url;
                            break;
                        case "BNGKJC":
                            AppUrl.BN_GUIDE_VIDEO = data.url;
                            break;
                        case "BNDBBTS":
                            AppUrl.H5_UPGRADE_TV = data.url;
                            break;
                        // Keys not listed here are ignored, so the server can send extra entries
                        // without effect.
                        default:
                            break;
                    }
                }
            }

            // A failed request changes nothing, and the URLs already in AppUrl stay in use.
            @Override
            public void onFail(String msg) {

            }
        },H5ZYW_APP);
    }


    /**
     * 获取网络请求数据参数
     */
    private static String getDataParam(String... sid) {
        // The value comes from the "LanguageActivity" preferences file under the key "language".
        // It falls back to "def" when no language was ever saved.
        String language = Utils.getContext().getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE).getString("language", "def");

        // The query starts directly with "c=" and has no leading separator, so it is appended
        // as-is to the base URL. The parameters always go out in the same order: c, a, version,
        // language, sidStr, appid, r.
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append("c=").append("tv");
        sbUrl.append("&a=").append("sourceinfo");
        sbUrl.append("&version=").append("1.0");
        sbUrl.append("&language=").append(language);
        sbUrl.append("&sidStr=").append(formatterCode(sid));
        sbUrl.append("&appid=").append(ChannelUtil.APP_KEY);
        sbUrl.append("&r=").append(1);
        return sbUrl.toString();
    }

    /**
     * 格式化多个code
     */
    private static String formatterCode(String... code) {
        // With no ids, or a null array, this returns null instead of joining.
        if (code != null && code.length > 0) {
            return TextUtils.join(",", code);
        }
        return null;
    }

}
