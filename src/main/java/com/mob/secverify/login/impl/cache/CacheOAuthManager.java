/*
 * Runs the cache-based one-key login. requestCache asks CacheRequester for cached login data for a
 * number. When that data is available, it stores it in VerifyState as an FkAccessCode and keeps
 * its cache key. login shows at most one OneKeyLoginPage at a time and rebuilds the view of one
 * already showing; pageFinishNotifier clears that page when it is destroyed. getOperatorToken
 * reads a stored token for the operator named in VerifyState.
 */
package com.mob.secverify.login.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.core.CacheRequester;
import com.mob.secverify.core.CallbackManager;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.VerifyRequest;
import com.mob.secverify.core.VerifyState;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.CacheData;
import com.mob.secverify.datatype.FkAccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.tools.utils.Data;

/**
 * 缓存授权管理类
 * 1、请求cache
 * 2、登录逻辑
 */
public class CacheOAuthManager {
    /**
     * Holds -1 until setOperatorType is called.
     */
    private int operatorType = -1;
    private String securityPhone;

    /**
     * Set from the cache data by a successful requestCache and cleared by the login page once the
     * token has been handed over.
     */
    private String cacheKey;
    /**
     * Built on the first getCmccToken call and reused afterwards.
     */
    private String sharedPrefsKey;

    /**
     * Copied into each OneKeyLoginPage when it is created, so changes do not affect a page already
     * showing.
     */
    private boolean finishOnLogin = true;
    private boolean finishOnOtherLogin = true;
    /**
     * The page now showing, or null; set by login and cleared only through pageFinishNotifier.
     */
    private OneKeyLoginPage currentPage;

    private CacheRequester cacheRequester = new CacheRequester();

    private static CacheOAuthManager instance;

    private CacheOAuthManager() {
    }

    /**
     * Double-checked lazy creation: the inner null check stops a second thread that waited on the
     * lock from creating another instance.
     */
    public static CacheOAuthManager getInstance() {
        if (instance == null) {
            synchronized (CacheOAuthManager.class) {
                if (instance == null) {
                    instance = new CacheOAuthManager();
                }
            }
        }

        return instance;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void requestCache(String number, final InternalCallback<AccessCode> callback) {
        cacheRequester.request(number, new InternalCallback<CacheData>() {
            @Override
            public void onSuccess(CacheData cache) {
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "req cache success. data: " + (cache == null ? null : cache.describe()));
                // Null data and data marked unavailable both fail with code 6119145, giving
                // callers a single no-cache path.
                if (cache == null || !cache.available) {
                    callback.onFailure(new VerifyException(6119145, "No cache"));
                } else {
                    // The code is stored in VerifyState before callback, so a page opened
                    // afterwards finds it cached; the cache key is kept for building the
                    // VerifyResult.
                    FkAccessCode fkCache = new FkAccessCode(cache);
                    VerifyState.getInstance().setAccessCode(fkCache);
                    setCacheKey(cache.cacheKey);
                    callback.onSuccess(fkCache);
                }
            }

            @Override
            public void onFailure(VerifyException t) {
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "req cache failed");
                callback.onFailure(t);
            }
        });
    }

    public void login(final Context context, InternalCallback<VerifyResult> callback) {
        // 如果有其它地方已经在拉起授权页，直接拦截
        VerifyRequest pendingTask = CallbackManager.getInstance().getPendingRequest();
        // With a pending request, the login goes on only if its callback is live and VerifyState
        // is not blocked, consuming the request first; otherwise it returns without calling
        // callback.
        if (pendingTask != null) {
            VerifyCallback l = pendingTask.getCallback();
            if (l != null && !l.isCanceled()) {
                if (VerifyState.getInstance().isBlocked()) {
                    return;
                }
                pendingTask.consume();
            } else {
                return;
            }
        }

        // A page is created only when none is showing; an existing page just rebuilds its view and
        // keeps the callback it was created with.
        if (currentPage == null) {
            currentPage = new OneKeyLoginPage(finishOnLogin, finishOnOtherLogin, callback, pageFinishNotifier);
            currentPage.show(context, null);
        } else {
            currentPage.recreateView();
        }
    }

    public void hidePage() {
        if (currentPage != null) {
            // currentPage is not reset here; that happens once the page's onDestroy runs the
            // notifier.
            currentPage.finishPage();
        }
    }

    public void showPage() {
        if(currentPage != null){
            currentPage.recreateView();
        }
    }

    /**
     * Invoked from OneKeyLoginPage.onDestroy; dropping currentPage lets the next login create a
     * fresh page.
     */
    private CacheOAuthManager.ActionNotifier pageFinishNotifier = new ActionNotifier() {
        @Override
        public void onPageFinished() {
            currentPage = null;
            CallbackManager.getInstance().clearPage();
        }
    };

    public interface ActionNotifier {
        void onPageFinished();
    }

    public void setFinishOnLogin(boolean finishOnLogin) {
        this.finishOnLogin = finishOnLogin;
    }

    public void setFinishOnOtherLogin(boolean finishOnOtherLogin) {
        this.finishOnOtherLogin = finishOnOtherLogin;
    }

    public boolean getFinishOnLogin() {
        return finishOnLogin;
    }

    public String getOperatorToken() {
        String token = null;
        try {
            // "CMCC" reads shared preferences and "CTCC" asks the SDK; any other operator or any
            // thrown error gives null.
            String operatorType = VerifyState.getInstance().getOperator();
            if ("CMCC".equals(operatorType)) {
                token = getCmccToken();
            } else if ("CTCC".equals(operatorType)) {
                token = getCtccToken();
            }
        } catch (Throwable t) {
            VerifyLog.getInstance().d(t, "[SecVerify] ==>%s");
        }
        return token;
    }

    private String getCmccToken() {
        String ssoToken = null;
        try {
            // The key is the upper-cased MD5 of "securityphone", computed once and cached in the
            // field.
            if (TextUtils.isEmpty(sharedPrefsKey)) {
                sharedPrefsKey = Data.MD5("securityphone");
                sharedPrefsKey = sharedPrefsKey.toUpperCase();//修改为UPPER
            }
            SharedPreferences preferences = MobSDK.getContext().getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
            // Returns "" when no entry is stored, and null if reading throws.
            ssoToken = preferences.getString(sharedPrefsKey, "");
        } catch (Throwable t) {
            VerifyLog.getInstance().d(t, "[SecVerify] ==>%s");
        }
        return ssoToken;
    }

    private String getCtccToken() {
        String ssoToken = null;
        try {
            // Any Throwable from this call is logged and the method returns null.
            ssoToken = cn.com.chinatelecom.account.sdk.a.a.a().c();
        } catch (Throwable t) {
            VerifyLog.getInstance().d(t, "[SecVerify] ==>%s", "WARNING: Maybe need to upgrade CT");
        }
        return ssoToken;
    }
}
