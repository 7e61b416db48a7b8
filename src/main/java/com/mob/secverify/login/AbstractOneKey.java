/*
 * Base for one-key login implementations. Subclasses supply starting and stopping login, choosing
 * the login type and requesting access codes and verify results. The base holds the SDK context,
 * the device helper and the enabled, network-check and debug flags. A private helper chains a
 * token fetch into a login request and re-fetches the token when the server reports a token error.
 */
package com.mob.secverify.login;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.secverify.core.ApiUrls;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.RequestParams;
import com.mob.secverify.core.TokenFetcher;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.network.HttpManager;
import com.mob.secverify.util.ErrorHelper;
import com.mob.tools.utils.DeviceHelper;

import java.util.HashMap;

public abstract class AbstractOneKey {

    protected Context context;
    protected DeviceHelper deviceHelper;
    /**
     * The constructor overwrites these defaults, so a new instance starts enabled with network
     * checking on and debug off.
     */
    protected boolean enabled = false;
    protected boolean checkNetwork = true;
    protected boolean debugMode = false;
    protected InternalCallback<VerifyResult> callback;

    /**
     * Each instance has its own fetcher, and retries reuse it through the reApply flag.
     */
    private TokenFetcher tokenFetcher = new TokenFetcher();

    public AbstractOneKey() {
        context = MobSDK.getContext();
        deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
        enabled = true;
        checkNetwork = true;
    }

    public abstract void startLogin();

    public abstract void setLoginType(int loginType);

    public abstract void requestAccessCode(InternalCallback<AccessCode> paramVerifyCallback);

    public abstract void stopLogin();

    public abstract void requestVerifyResult(InternalCallback<VerifyResult> callback);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCheckNetwork(boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setDebugMode(boolean enabled) {
        this.debugMode = enabled;
    }

    // Fetches a token and logs in with it; on a token error, retries up to 3 times forcing a fresh token
    private void doApplyLogin(int retryCount, boolean reApply, final String operator, final String operatorToken, final InternalCallback<HashMap> resultCallback) {
        // reApply is passed through to the fetcher; retries pass true so a fresh token is fetched
        // instead of a reused one.
        this.tokenFetcher.fetchToken(reApply, new InternalCallback<String>() {
            public void onSuccess(String token) {
                loginWithToken(token);
            }

            public void loginWithToken(final String token) {
                // The server token, the operator token and the operator name are added on top of
                // the shared common parameters.
                HashMap<String, Object> params = RequestParams.getInstance().buildCommonParams();
                params.put("token", token);
                params.put("operatorToken", operatorToken);
                params.put("operator", operator);
                String url = ApiUrls.getBaseUrl(2) + "auth/mobAuth/sdkFreeLogin";
                HttpManager.getInstance(false).request(params, url, new HttpManager.NetworkCallback<HashMap>() {
                    public void onResultOk(HashMap resultObject) {
                        VerifyLog.getInstance().d(VerifyLog.FORMAT, new Object[]{"AbstractOneKey", "doApplyLogin", "Login success: " + resultObject.toString()});
                        resultCallback.onSuccess(resultObject);
                    }

                    public void onResultError(VerifyException e) {
                        VerifyLog.getInstance().d(e, VerifyLog.FORMAT, new Object[]{"AbstractOneKey", "doApplyLogin", "Login failed: " + ErrorHelper.formatError(e)});
                        VerifyLog.getInstance().d(VerifyLog.FORMAT, new Object[]{"AbstractOneKey", "doApplyLogin","token-problem-retry-times: " + retryCount});
                        // Only token errors are retried, and other errors fail at once. If a
                        // caller starts at 0, failures at counts 0, 1 and 2 each retry, so at most
                        // four login requests are made before a failure at count 3 is reported.
                        if (retryCount < 3 && ErrorHelper.isTokenError(e.getCode())) {
                            VerifyLog.getInstance().d(VerifyLog.FORMAT, new Object[]{"AbstractOneKey", "doApplyLogin", "Token wrong, prepare to retry with force updating token."});
                            doApplyLogin(retryCount + 1, true, operator, operatorToken, resultCallback);
                            // Without this return the failure callback would also fire while the
                            // retry is still running.
                            return;
                        }
                        resultCallback.onFailure(e);
                    }
                });
            }

            // A failed token fetch goes straight to the caller and is not retried.
            public void onFailure(VerifyException t) {
                resultCallback.onFailure(t);
            }
        });
    }
}
