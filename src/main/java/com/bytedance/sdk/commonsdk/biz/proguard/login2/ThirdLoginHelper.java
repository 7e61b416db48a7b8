/*
 * Contract for WeChat and QQ login. It holds a context and a WeChat-auth flag, runs third-party
 * login from request parameters and a tid, supports binding and supplies a QQ UI listener.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import android.content.Context;

import com.tencent.tauth.IUiListener;

import java.util.Map;

public interface ThirdLoginHelper {
    void setContext(Context context);

    boolean isWxAuth();

    void setWxAuth(boolean isWxAuth);

    void wxLogin();

    void qqLogin();

    void thirdLogin(final Map<String, String> requestParams, final int tid);

    void goToBind(final int tid);


    IUiListener getQqLoginUiListener();

    void clearThirdLoginHelper();
}
