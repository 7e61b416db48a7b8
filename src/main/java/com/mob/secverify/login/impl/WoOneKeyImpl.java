/*
 * Gets an operator login token through the UniAccountHelper SDK for the one-key login flow.
 * initOperatorSdk must run first to set up the SDK with the client id and secret. fetchAccessCode
 * asks the SDK for an access code and turns its JSON reply into an AccessCodeWO. getAccessToken
 * reuses the access code cached in VerifyState while more than 30 seconds of it remain, and
 * otherwise fetches and caches a new one. Either way it then calls requestAccessToken, which
 * checks CallbackManager's pending request before starting the CuccOAuthManager login.
 */
package com.mob.secverify.login.impl;

import android.text.TextUtils;

import com.mob.secverify.core.CallbackManager;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.VerifyRequest;
import com.mob.secverify.core.VerifyState;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.AccessCodeWO;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.BaseOneKeyImpl;
import com.mob.secverify.login.impl.cucc.CuccOAuthManager;
import com.mob.secverify.util.PrefsHelper;
import com.mob.secverify.util.StatusHelper;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WoOneKeyImpl extends BaseOneKeyImpl {

    public int maxRetries = 10;
    // 联通SDK初始化结果
    boolean initialized = false;
    /**
     * Timeout in whole seconds, derived by setTimeout; it stays 0 until setTimeout is called,
     * which makes fetchAccessCode use its default.
     */
    private int timeoutSeconds;

    private static WoOneKeyImpl instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static WoOneKeyImpl getInstance() {
        if (instance == null) {
            synchronized (LoginImplDispatcher.class) {
                if (instance == null) instance = new WoOneKeyImpl();
            }
        }
        return instance;
    }

    private WoOneKeyImpl() {
        VerifyLog.getInstance().d("[SecVerify] ==>%s", "WoOneKeyImpl", "WoOneKeyImpl",
                "Initialize WoOneKeyImpl.");
    }


    /**
     * Initialises the SDK with the "clientId" and "clientSecret" entries of params and records the
     * result in initialized; it returns the singleton so calls can be chained.
     */
    public WoOneKeyImpl initOperatorSdk(HashMap params) {
        // 参数中含有clientSecret，日志只记录键名
        VerifyLog.getInstance().d("[SecVerify] ==>%s", "WoOneKeyImpl",
                "initOperatorSDK", "Initialize operator sdk. params: "
                        + (params == null ? null : params.keySet()));
        initialized = UniAccountHelper.getInstance().init(context, (String) params.get("clientId"), (String) params.get("clientSecret"));
        return instance;
    }

    @Override
    public void fetchAccessCode(final InternalCallback<AccessCode> callback) {
        // The configured timeout is passed in milliseconds; 4000 is used when none was set.
        UniAccountHelper.getInstance().login(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 4000, new ResultListener() {
            @Override
            public void onResult(String result) {
                VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "WoOneKeyImpl", "WO login response", result);
                try {
                    // The reply carries resultCode, resultMsg and resultData; resultData is itself
                    // a JSON string and is parsed only on success.
                    JSONObject response = new JSONObject(result);
                    String code = response.optString("resultCode");
                    String msg = response.optString("resultMsg");
                    String content = response.optString("resultData");
                    // Only resultCode "0" counts as success; the nested accessCode, expires and
                    // mobile fields become the AccessCodeWO's code, expiry and number.
                    if ("0".equals(code)) {
                        //成功
                        JSONObject data = new JSONObject(content);
                        String accessCode = data.optString("accessCode");
                        long expireAt = data.optLong("expires");
                        String openId = data.optString("mobile");
                        AccessCodeWO temp = new AccessCodeWO(accessCode, expireAt, openId);
                        callback.onSuccess(temp);
                    } else {
                        //错误,返回运营商错误码
                        VerifyException e = new VerifyException(Integer.valueOf(code), msg);
                        callback.onFailure(e);
                    }
                } catch (JSONException e) {
                    VerifyException ex = new VerifyException(e);
                    callback.onFailure(ex);
                }
            }
        });
    }

    @Override
    public void getAccessToken(final InternalCallback<VerifyResult> callback) {
        VerifyLog.getInstance().d("[SecVerify] ==>%s", "WoOneKeyImpl",
                "getAccessToken", "Start getting operator token from wo");
        // The SIM serial is checked only when StatusHelper's level is below 1 and "simserial" is
        // not a disabled item.
        if (StatusHelper.getLevel() < 1) {
            if (!VerifyState.getInstance().getDisabledItems().contains("simserial")) {
                // With no stored serial the current one is just saved; if a stored serial differs
                // from the current one, the cached access code is dropped so a code got for the
                // old SIM is not reused, and the new serial is stored.
                if (TextUtils.isEmpty(PrefsHelper.getSimSerial())) {
                    PrefsHelper.setSimSerial(telephonyManager.getSimSerialNumber());
                } else if (!TextUtils.isEmpty(PrefsHelper.getSimSerial()) && !PrefsHelper.getSimSerial().equals(telephonyManager.getSimSerialNumber())) {
                    VerifyState.getInstance().setAccessCode(null);
                    PrefsHelper.setSimSerial(telephonyManager.getSimSerialNumber());
                }
            }
        }

        // 如果缓存的取号结果未过期，直接使用
        AccessCode accessCode = VerifyState.getInstance().getAccessCode();
        // A cached code is used only while more than 30 000 ms remain before expireAt; e.g. a code
        // expiring 20 000 ms from now is refetched.
        if (accessCode != null && accessCode.getExpireAt() - 30 * 1000 > System.currentTimeMillis()) {
            VerifyLog.getInstance().d("[SecVerify] ==>%s", "WoOneKeyImpl",
                    "getAccessToken", "Use cached access token.");
            requestAccessToken(callback);
        } else {
            VerifyLog.getInstance().d("[SecVerify] ==>%s", "WoOneKeyImpl",
                    "getAccessToken", "No cache, invoke preGetAccessToken firstly.");
            // The new code is stored in VerifyState before the token request, so later calls
            // within its lifetime take the cached branch.
            fetchAccessCode(new InternalCallback<AccessCode>() {
                @Override
                public void onSuccess(AccessCode response) {
                    VerifyState.getInstance().setAccessCode(response);
                    requestAccessToken(callback);
                }

                @Override
                public void onFailure(VerifyException t) {
                    callback.onFailure(t);
                }
            });
        }

    }

    @Override
    public void prepareLoginPage() {
        CuccOAuthManager.getInstance().preparePage();
    }

    @Override
    public void releaseLoginPage() {
        CuccOAuthManager.getInstance().releasePage();
    }

    @Override
    public void setTimeout(int timeout) {
        // Integer division drops the remainder: 3500 ms becomes 3 s, later sent as 3000 ms, and
        // any value below 1000 becomes 0, which selects the default.
        this.timeoutSeconds = timeout / 1000;
    }

    /**
     * With a pending request, the login starts only if its callback exists, is not cancelled and
     * VerifyState is not blocked, and the request is consumed first; otherwise it returns without
     * calling callback.
     */
    private void requestAccessToken(final InternalCallback<VerifyResult> callback) {
        VerifyRequest pendingTask = CallbackManager.getInstance().getPendingRequest();
        if (pendingTask != null) {
            if (pendingTask.getCallback() != null && !pendingTask.getCallback().isCanceled()) {
                if (VerifyState.getInstance().isBlocked()) {
                    return;
                }
                pendingTask.consume();
            } else {
                return;
            }
        }
        // Starts the CuccOAuthManager login with type 2 and the base class's clientId and
        // clientSecret, relaying its result unchanged.
        CuccOAuthManager.getInstance().login(context, 2, clientId, clientSecret, new InternalCallback<VerifyResult>() {

            @Override
            public void onSuccess(VerifyResult verifyResult) {
                callback.onSuccess(verifyResult);
            }

            @Override
            public void onFailure(VerifyException t) {
                callback.onFailure(t);
            }
        });
    }
}
