/*
 * Wraps the WeChat open SDK to check whether the client supports payment and to send a payment
 * request built from order fields passed by the caller. The constructor creates the API handle and
 * the request object. toWXPay fills the request and sends it, and destroy detaches the handle.
 */
package com.hpplay.happycast.pay;

import android.content.Context;

import com.hpplay.common.utils.LeLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtils {

    private static final String TAG = "WXPayUtils";

    /**
     * Both fields are static, so each new WXPayUtils replaces the handle and request that every
     * existing instance uses.
     */
    private static IWXAPI iwxapi;
    private static PayReq req;

    public WXPayUtils(Context context) {
        req = new PayReq();
        iwxapi = WXAPIFactory.createWXAPI(context, null);
    }

    public void toWXPay(String timeStamp, String appId, String sign, String signType, String partnerId, String prepayId, String nonceStr) {
        LeLog.i(TAG, "timeStamp=" + timeStamp + " appId=" + appId + " sign=" + sign + " signType=" + signType
                + " partnerId=" + partnerId + " prepayId=" + prepayId + " nonceStr=" + nonceStr);
        req.appId = appId;
        req.partnerId = partnerId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.signType = signType;
        req.prepayId = prepayId;
        req.sign = sign;
        sendPayReq();
    }

    private static void sendPayReq() {
        // The request's own appId is stored and registered before every send.
        WXKeys.WX_APPID = req.appId;
        iwxapi.registerApp(WXKeys.WX_APPID);
        iwxapi.sendReq(req);
    }

    public boolean isSupportWxPay() {
        //微信支付
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();

        // Compares the installed client's supported API level with a fixed minimum.
        boolean isSuppotWxPay =     wxSdkVersion>=0x22000001;
        return isSuppotWxPay;
    }

    public void destroy() {
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }
}
