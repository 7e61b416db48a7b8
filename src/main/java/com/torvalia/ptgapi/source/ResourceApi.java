/*
 * Builds an ad request GET URL from the slot, its device info and the SDK config, sends it
 * asynchronously, and turns the response into an AdObject or an error for the callback. request
 * first checks connectivity and ids. It then joins the parameters from buildQueryParams onto the
 * configured API URL through buildUrl, which encodes every key and value with encodeParam. When an
 * ad parses, the slot's base price is enforced before success is reported.
 */
package com.torvalia.ptgapi.source;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.AdSourceParser;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.dev.AppUtil;
import com.torvalia.adsdk.lib.utils.dev.DeviceManager;
import com.torvalia.adsdk.lib.utils.dev.UserManager;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告源请求接口
 */
public class ResourceApi {
    private ResourceApi() {
    }

    /**
     * Collects every request field into a LinkedHashMap so the query string keeps this insertion
     * order; deviceInfo is dereferenced directly, so the slot must carry one.
     */
    private static Map<String, String> buildQueryParams(AdSlot adSlot) {
        // 首先获取值
        int stype = adSlot.getStype();
        String vendorId = adSlot.getVendorId();
        String sourceId = adSlot.getCodeId();
        long basePrice = adSlot.getBasePrice();
        DeviceInfo deviceInfo = adSlot.getDeviceInfo();
        String ptgSlotId = adSlot.getPtgSlotID();
        String requestId = adSlot.getReqId();

        // 接着组装参数
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mid", buildVendorId(vendorId));
        params.put("ip", deviceInfo.getDevIp());
        params.put("ua", deviceInfo.getUserAgent());
        params.put("device_type", String.valueOf(deviceInfo.getDeviceType()));
        params.put("v", deviceInfo.getApiVersion());
        params.put("mimes", SdkConfig.getMimes());
        params.put("device", DeviceManager.getDeviceJson(deviceInfo).toString());
        params.put("si", sourceId);
        params.put("stype", String.valueOf(stype));
        params.put("pkg_name", AppUtil.getPackageName());
        params.put("app_name", AppUtil.getAppName());
        params.put("app_version", deviceInfo.getAppVersionName());
        params.put("app_version_code", deviceInfo.getAppVersionCode());
        params.put("sdk_version", deviceInfo.getSdkVersionName());
        params.put("sdk_version_code", deviceInfo.getSdkVersionCode());
        params.put("support", String.valueOf(PtgAdSdk.getConfig().isSupport()));
        params.put("oaid", deviceInfo.getOaid());
        params.put("gaid", deviceInfo.getGaid());
        params.put("user", UserManager.getDetectRuleStr());
        params.put("fan", "1");
        params.put("bf", String.valueOf(basePrice));
        params.put("msi", ptgSlotId);
        params.put("reqid", requestId);
        params.put("channel", PtgAdSdk.getConfig().getChannel());

        return params;
    }

    /**
     * Picks the first separator from the base URL, then uses & before every later pair. Base /ad
     * becomes /ad?k=v, /ad? becomes /ad?k=v, and /ad?x=1 becomes /ad?x=1&k=v. An empty map leaves
     * the URL unchanged.
     */
    private static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (!params.isEmpty()) {
            String c;
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    c = "";
                } else {
                    c = "&";
                }
            } else {
                c = "?";
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(c);
                c = "&";
                sb.append(encodeParam(entry.getKey()))
                        .append('=')
                        .append(encodeParam(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * A slot vendor id that is null, empty or the text "0" falls back to the SDK-wide vendor id
     * from config.
     */
    private static String buildVendorId(String vendorId) {
        if (TextUtils.isEmpty(vendorId) || "0".equals(vendorId)) {
            return PtgAdSdk.getConfig().getVendorId();
        }
        return vendorId;
    }

    /**
     * Form-encodes with UTF-8, so a space becomes + and reserved characters become percent
     * escapes. Any exception, including the one a null value raises, is swallowed and the input is
     * returned as it was.
     */
    private static String encodeParam(String param) {
        String encodeParam = param;
        try {
            encodeParam = URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            // 编码失败时保留原值
        }
        return encodeParam;
    }

    public static void request(final AdSlot adSlot, final Callback<AdObject> callback) {
        // Without a connection the callback gets 50026 and no URL is built.
        if (!NetWorkUtils.isConnected(PtgAdSdk.getContext())) {
            if (callback != null) {
                AdErrorImpl error = new AdErrorImpl()
                        .setErrorCode(50026)
                        .setMessage("网络异常!")
                        .setConsumerType("ptgapi")
                        .setConsumerErrCode(50000)
                        .setConsumerErrMsg("网络异常!");
                callback.onError(error);
            }
            return;
        }
        // Only one of the two ids is needed; the request fails with 50000 just when both the code
        // id and the PTG slot id are empty.
        if (TextUtils.isEmpty(adSlot.getCodeId()) && TextUtils.isEmpty(adSlot.getPtgSlotID())) {
            if (callback != null) {
                AdErrorImpl error = new AdErrorImpl()
                        .setErrorCode(50000)
                        .setMessage("slotId 或 apiId 不能为空!")
                        .setConsumerType("ptgapi")
                        .setConsumerErrCode(50000)
                        .setConsumerErrMsg("slotId 或 apiId 不能为空!");
                callback.onError(error);
            }
            return;
        }

        String ptgApiUrl = PtgAdSdk.getConfig().getPtgApiUrl();
        String url = buildUrl(ptgApiUrl, buildQueryParams(adSlot));

        NetUtils.asyncFormRequestGet(url, new HttpCallbackListener() {

            @Override
            public boolean onPreRequest(HttpJobMsg msg) {
                return false;
            }

            @Override
            public void onResult(HttpJobMsg msg, int statusCode, String result) {
                // A status of 0 or an empty body goes to AdErrorImpl.responseError with the raw
                // body, and parsing is never tried.
                if (statusCode == 0 || TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        AdErrorImpl responseError = AdErrorImpl.responseError(result);
                        callback.onError(responseError);
                    }
                    return;
                }
                // Parsing runs even when callback is null; its result is then discarded.
                AdSourceParser.AdParseResult parseResult = AdSourceParser.parse(result, adSlot);
                if (callback != null) {
                    if (parseResult.success) {
                        // The floor applies only when the slot's base price is positive. With a
                        // base price of 100, an ad priced 99 fails with 50024 and one priced 100
                        // succeeds.
                        if (adSlot.getBasePrice() > 0) {
                            long basePrice = adSlot.getBasePrice();
                            if (parseResult.adObject.getPrice() < basePrice) {
                                callback.onError(new AdErrorImpl(50024, "广告价格低于底价！"));
                                return;
                            }
                        }
                        callback.onSuccess(parseResult.adObject);
                    } else {
                        callback.onError(parseResult.adError);
                    }
                }
            }
        });
    }
}
