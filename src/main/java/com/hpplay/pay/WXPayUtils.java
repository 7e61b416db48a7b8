/*
 * Wraps the WeChat OpenSDK for two flows. toWXPay fills a PayReq from order fields and sends it.
 * openBusiness sends a business webview request that carries a pre_entrustweb_id for monthly
 * contract payment. req and iwxapi are static, so each new instance replaces them for every other
 * instance, and destroy detaches the shared API. Each send first registers the given app id and
 * copies it into WXKeys.WX_APPID.
 */
package com.hpplay.pay;

import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXPayUtils {
    private static final String TAG = "WXPayUtils";
    /**
     * Shared across instances. It is reused and overwritten by each toWXPay call.
     */
    private static PayReq req;
    private static IWXAPI iwxapi;

    public WXPayUtils(Context context) {
        req = new PayReq();
        // The API is created with no app id. The id is registered later, on each send.
        iwxapi = WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * @param timeStamp 时间戳
     * @param appId     公众账号ID
     * @param sign      签名
     * @param signType  签名类型
     * @param partnerId 商户号
     * @param prepayId  预支付交易会话ID
     * @param nonceStr  随机字符串，不长于32
     */
    public void toWXPay(String timeStamp, String appId, String sign, String signType, String partnerId,
                        String prepayId, String nonceStr) {
        // Logs every field, the signature included, before the request is built.
        LePlayLog.i(TAG, "timeStamp=" + timeStamp + " appId=" + appId + " sign=" + sign
                + " signType=" + signType + " partnerId=" + partnerId + " prepayId=" + prepayId + " nonceStr=" + nonceStr);
        req.appId = appId;// 微信支付分配的公众号ID（开通公众号之后可以获取到）
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay"; // 固定字段

        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.signType = signType;

        req.sign = sign; // sign签名，根据第三方签名规则生成

        sendPayReq();
    }

    /**
     * 调用支付接口
     */
    private static void sendPayReq() {
        // 将该app注册到微信
        WXKeys.WX_APPID = req.appId;
        iwxapi.registerApp(req.appId);
        iwxapi.sendReq(req);
    }

    public boolean isSupportWxPay() {
        // Compares the API level that the installed WeChat reports with a fixed minimum.
        if (iwxapi.getWXAppSupportAPI() >= 0x22000001) {
            return true;
        }
        return false;
    }

    /**
     * Detaches the static API, so other instances that still hold it are affected too.
     */
    public void destroy() {
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }

    /**
     * 微信连续包月支付
     */
    public void openBusiness(String wxAppId, String pre_entrustweb_id) {
        LePlayLog.i(TAG, "pre_entrustweb_id=" + pre_entrustweb_id);
        // This local request hides the static PayReq field, which this method leaves untouched.
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> reqInfo = new HashMap<>();
        reqInfo.put("pre_entrustweb_id", pre_entrustweb_id);
        req.queryInfo = reqInfo;
        WXKeys.WX_APPID = wxAppId;
        iwxapi.registerApp(wxAppId);
        iwxapi.sendReq(req);
    }

}
