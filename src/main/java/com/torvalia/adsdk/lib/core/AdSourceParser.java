/*
 * Turns one response body into an AdParseResult, checking in a fixed order: a non-zero code, then
 * an empty ad list, then success. Any exception is caught into a parse error. On success, every ad
 * gets the same load time and a request id, and the result carries an AdObject. On failure, only
 * adError is set.
 */
package com.torvalia.adsdk.lib.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the ad API's answer: {"code":0,"msg":"","request_id":"...","ad":[{...}]}. Code 0 with at
 * least one ad is success; any other code is the server's error; no ads is error 10000.
 */
public class AdSourceParser {
    public static final int ERROR_NO_AD = 10000;
    public static final int ERROR_PARSE = 50002;

    private static final Gson GSON = new Gson();

    public static AdParseResult parse(String result, AdSlot adSlot) {
        AdParseResult parseResult = new AdParseResult();
        try {
            JSONObject json = new JSONObject(result);
            // A missing code reads as -1, so a body without one fails with the server's msg, or
            // with an empty message.
            int code = json.optInt("code", -1);
            if (code != 0) {
                parseResult.adError = new AdErrorImpl(code, json.optString("msg"));
                return parseResult;
            }
            JSONArray array = json.optJSONArray("ad");
            // A missing ad array and an empty one both end as ERROR_NO_AD.
            List<Ad> ads = array == null ? null
                    : GSON.<List<Ad>>fromJson(array.toString(), new TypeToken<List<Ad>>() {}.getType());
            if (ads == null || ads.isEmpty()) {
                parseResult.adError = new AdErrorImpl(ERROR_NO_AD, "没有获取到广告");
                return parseResult;
            }
            String requestId = json.optString("request_id");
            // An absent or empty request_id falls back to the slot's request id; with no slot it
            // stays as read.
            if (TextUtils.isEmpty(requestId) && adSlot != null) {
                requestId = adSlot.getReqId();
            }
            long now = System.currentTimeMillis();
            // Every ad gets the same timestamp. Ads that already carry a request id keep it; the
            // others take the response's.
            for (Ad ad : ads) {
                ad.setLoadTime(now);
                if (TextUtils.isEmpty(ad.getRequestId())) {
                    ad.setRequestId(requestId);
                }
            }
            AdObject adObject = new AdObject();
            adObject.setRequestId(requestId);
            adObject.setAd(ads);
            parseResult.adObject = adObject;
            parseResult.success = true;
        } catch (Exception e) {
            parseResult.adError = new AdErrorImpl(ERROR_PARSE, "广告数据解析失败", e, "AdSourceParser");
        }
        return parseResult;
    }

    /**
     * success is true only when adObject is set; otherwise adError holds the reason.
     */
    public static class AdParseResult {
        public boolean success;
        public AdObject adObject;
        public AdError adError;
    }
}
