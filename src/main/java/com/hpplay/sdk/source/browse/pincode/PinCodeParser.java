/*
 * Builds a request from the pin code plus the session's uid, app key and token, and sends it
 * through AsyncManager to the bind or the parse endpoint. The answer is handed to onResponse on
 * the callback. Except for a null or empty code, which fails at once without a request, and a
 * cancelled request, which reports nothing, every call ends in one notifyResult. Both listeners
 * are read only when the answer arrives, so listeners set after parse still hear it.
 */
package com.hpplay.sdk.source.browse.pincode;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.browse.api.IConferenceFuzzyMatchingPinCodeListener;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.NfcParamParser;
import com.hpplay.sdk.source.business.cloud.CloudAPI;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Resolves a pin code, the short code a receiver shows, through the pin service. The answer names
 * the receiver ("data": uid u, appid a, name, and its LAN ip and port when it has them); for a
 * conference code it may list the rooms whose codes start with the digits given ("data"."list"),
 * which go to the fuzzy matching listener. A bind request also binds this user to the screen.
 */
public class PinCodeParser {
    private static final String TAG = "PinCodeParser";
    public static final int SOURCE_PIN = 4;

    private final Context context;
    private IParceResultListener parseResultListener;
    private IConferenceFuzzyMatchingPinCodeListener fuzzyMatchingListener;

    public PinCodeParser(Context context) {
        this.context = context;
    }

    public void setParseResultListener(IParceResultListener listener) {
        this.parseResultListener = listener;
    }

    public void setFuzzyMatchingListener(IConferenceFuzzyMatchingPinCodeListener listener) {
        this.fuzzyMatchingListener = listener;
    }

    public void parse(final PinCodeServiceInfo info) {
        // This failure is reported synchronously on the caller's thread, before any request is
        // made.
        if (info == null || TextUtils.isEmpty(info.pinCode)) {
            notifyResult(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", info.pinCode);
        params.put("uid", Session.getInstance().getUID());
        params.put("appid", Session.getInstance().appKey);
        params.put("token", Session.getInstance().token);
        // Only a bind adds the screen and control values; a plain parse sends just the four base
        // parameters.
        if (info.bind) {
            params.put("screen", String.valueOf(info.screenCode));
            params.put("control", String.valueOf(info.controlType));
        }
        String url = info.bind ? CloudAPI.sPinCodeBind : CloudAPI.sPinCodeParse;
        Logger.info(TAG, "parse " + info);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, HapplayUtils.getMapParams(params));
        parameter.in.requestMethod = 1;
        AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                // 2: cancelled, nobody waits any more
                if (result.out.resultType == 2) {
                    return;
                }
                LelinkServiceInfo serviceInfo = null;
                // Only result type 0 has a body that is read; any other type except 2 is reported
                // as a failure with null.
                if (result.out.resultType == 0) {
                    serviceInfo = onResponse(info, result.out.result);
                }
                notifyResult(serviceInfo);
            }
        });
    }

    /**
     * The receiver the answer names, after the matches went to the fuzzy listener; null when it
     * names none.
     */
    LelinkServiceInfo onResponse(PinCodeServiceInfo info, String body) {
        try {
            JSONObject response = new JSONObject(body);
            // A missing status reads as 0 and so counts as a failure; the whole body is logged.
            if (response.optInt("status") != 200) {
                Logger.warn(TAG, "parse failed " + body);
                return null;
            }
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                return null;
            }
            // Matches are built only when both the list and the fuzzy listener exist. Entries that
            // are not objects, or that NfcParamParser turns into no receiver, are dropped, and the
            // listener still hears an empty list.
            JSONArray list = data.optJSONArray("list");
            IConferenceFuzzyMatchingPinCodeListener fuzzy = fuzzyMatchingListener;
            if (list != null && fuzzy != null) {
                List<LelinkServiceInfo> matches = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    LelinkServiceInfo match = toServiceInfo(list.optJSONObject(i));
                    if (match != null) {
                        matches.add(match);
                    }
                }
                fuzzy.onMatchResult(info.pinCode, matches);
            }
            // The data object is parsed as the receiver whether or not a list came with it;
            // toServiceInfo skips the nested list.
            LelinkServiceInfo serviceInfo = toServiceInfo(data);
            if (serviceInfo != null) {
                // The raw data JSON stays on the receiver.
                serviceInfo.setPinCodeParserMsg(data.toString());
            }
            return serviceInfo;
        } catch (Exception e) {
            // A body that is not JSON ends here as null, which notifyResult reports as a failure.
            Logger.exception(TAG, e);
            return null;
        }
    }

    private static LelinkServiceInfo toServiceInfo(JSONObject object) {
        if (object == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Nested arrays and objects are skipped; numbers and booleans become strings, so
            // "port":7000 becomes "7000".
            if (!(object.opt(key) instanceof JSONArray) && !(object.opt(key) instanceof JSONObject)) {
                params.put(key, object.optString(key));
            }
        }
        return NfcParamParser.parse(params, SOURCE_PIN);
    }

    private void notifyResult(LelinkServiceInfo info) {
        // The listener is read once, so the null check and the call use the same listener.
        IParceResultListener listener = parseResultListener;
        if (listener != null) {
            listener.onParceResult(info == null ? IParceResultListener.PARCE_FAIL : IParceResultListener.PARCE_SUCCESS, info);
        }
    }
}
