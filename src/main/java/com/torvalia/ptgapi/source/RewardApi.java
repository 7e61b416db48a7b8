/*
 * Asks a reward verification URL whether a reward should be granted and reports the server's
 * isValid answer to a Boolean callback on the main thread. checkRewarding builds a signed GET from
 * the slot and SDK config and sends it. The request races a 3-second timer posted on the main
 * looper. Two static flags are shared by all calls: isRequesting turns away new calls while a
 * request is out, and isTimeout lets a fired timer drop the late response, while a response that
 * arrives first removes the timer.
 */
package com.torvalia.ptgapi.source;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgRewardConstant;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.adsdk.lib.utils.ot.SeUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 奖励校验接口
 */
public class RewardApi {

    /**
     * Set just before the request is sent and cleared only in onResult, so after a timeout new
     * calls keep being ignored until the late response comes back.
     */
    private static final AtomicBoolean isRequesting = new AtomicBoolean(false);
    private static final AtomicBoolean isTimeout = new AtomicBoolean(false);

    private static Map<String, String> buildQueryParams(AdSlot adSlot, String transactionId,
                                                        int rewardCount) {
        String mediaSecrectKey = PtgAdSdk.getConfig().getMediaSecret();
        String mediaId = PtgAdSdk.getConfig().getMediaId();
        String ptgSlotID = adSlot.getPtgSlotID();
        String userId = adSlot.getUserID();
        String requestId = adSlot.getReqId();
        String mediaExtra = adSlot.getMediaExtra();

        // The signature is the SHA-256 of the media secret, a colon and the request id, and the
        // same request id goes out as trans_id, so the sign is bound to this request.
        String sign = SeUtil.sha256(mediaSecrectKey + ":" + requestId);

        // 接着组装参数
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("trans_id", requestId);
        // transactionId is sent under reward_name, while trans_id carries the slot's request id.
        params.put("reward_name", transactionId);
        params.put("reward_amount", String.valueOf(rewardCount));
        params.put("extra", mediaExtra);
        params.put("sign", sign);
        params.put("app_id", mediaId);
        params.put("slot_id", ptgSlotID);
        return params;
    }

    private static Runnable buildTimeoutRunnable(Callback<Boolean> callback) {
        // Holds the callback weakly, so the pending timer alone does not keep it reachable; if it
        // has been collected, the timeout only sets the flag.
        WeakReference<Callback<Boolean>> weakListener = new WeakReference<>(callback);
        return new Runnable() {
            @Override
            public void run() {
                // Set before the error is reported so a response arriving afterwards is dropped in
                // onResult.
                isTimeout.set(true);
                Callback<Boolean> activeListener = weakListener.get();
                if (activeListener != null) {
                    activeListener.onError(new AdErrorImpl()
                            .setErrorCode(PtgRewardConstant.ServerErr.ERR_TIMEOUT.getCode())
                            .setMessage(PtgRewardConstant.ServerErr.ERR_TIMEOUT.getMsg()));
                }
            }
        };
    }

    /**
     * Uses the same separator rules as the ad request URL: ? when the base has none, nothing after
     * a trailing ?, & otherwise, and & between pairs. Keys and values pass through
     * CommonUtil.encodingUTF8.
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
                sb.append(CommonUtil.encodingUTF8(entry.getKey()))
                        .append('=')
                        .append(CommonUtil.encodingUTF8(entry.getValue()));
            }
        }
        return sb.toString();
    }

    public static void checkRewarding(String url, final AdSlot adSlot,
                                      final String transactionId, final int rewardCount, final Callback<Boolean> callback) {

        // A call made while another request is out returns at once and never invokes its callback.
        if (isRequesting.get()) {
            return;
        }

        if (!NetWorkUtils.isConnected(PtgAdSdk.getContext())) {
            if (callback != null) {
                callback.onError(new AdErrorImpl().setErrorCode(
                        PtgRewardConstant.ServerErr.ERR_NET.getCode()).setMessage(
                        PtgRewardConstant.ServerErr.ERR_NET.getMsg()));
            }
            return;
        }

        // A missing URL or slot is reported as ERR_BODY; the network check runs before this one.
        if (TextUtils.isEmpty(url) || adSlot == null) {
            if (callback != null) {
                callback.onError(new AdErrorImpl().setErrorCode(
                        PtgRewardConstant.ServerErr.ERR_BODY.getCode()).setMessage(
                        PtgRewardConstant.ServerErr.ERR_BODY.getMsg()));
            }
            return;
        }

        String reportUrl = "";
        try {
            // If building fails, the callback gets ERR_PARAMS and reportUrl stays empty, so the
            // empty check below ends the call without sending anything.
            reportUrl = buildUrl(url, buildQueryParams(adSlot, transactionId, rewardCount));
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(new AdErrorImpl()
                        .setErrorCode(PtgRewardConstant.ServerErr.ERR_PARAMS.getCode())
                        .setMessage(PtgRewardConstant.ServerErr.ERR_PARAMS.getMsg() + " : " +
                                e.getMessage()));
            }
        }

        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }

        final Handler timeHandler = new Handler(Looper.getMainLooper());
        final Runnable timeoutRunnable = buildTimeoutRunnable(callback);
        // The timer is posted before the flags are set; isTimeout is reset here so a timeout left
        // over from an earlier call does not drop this response.
        timeHandler.postDelayed(timeoutRunnable, 3000);

        isTimeout.set(false);
        isRequesting.set(true);

        NetUtils.asyncFormRequestGet(reportUrl, new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg msg) {
                return false;
            }

            @Override
            public void onResult(HttpJobMsg msg, final int statusCode, final String result) {
                isRequesting.set(false);
                // Removing the timer first means a response within 3 seconds cancels the timeout
                // error; if the timer already fired, this response is discarded so the callback
                // hears only one outcome.
                timeHandler.removeCallbacks(timeoutRunnable);
                if (isTimeout.get()) {
                    return;
                }
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == 0 || TextUtils.isEmpty(result)) {
                            if (callback != null) {
                                callback.onError(new AdErrorImpl().setErrorCode(
                                        PtgRewardConstant.ServerErr.ERR_SERVER.getCode())
                                        .setMessage(PtgRewardConstant.ServerErr.ERR_SERVER.getMsg()));
                            }
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing isValid counts as false; only a body that is not a JSON
                            // object fails, with ERR_PAR.
                            boolean isValid = jsonObject.optBoolean("isValid", false);
                            if (callback != null) {
                                callback.onSuccess(isValid);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(new AdErrorImpl()
                                        .setErrorCode(PtgRewardConstant.ServerErr.ERR_PAR.getCode())
                                        .setMessage(PtgRewardConstant.ServerErr.ERR_PAR.getMsg() +
                                                " : " + e.getMessage()));
                            }
                        }
                    }
                });
            }
        });
    }
}
