/*
 * Contract for a third-party login helper: callers give it a Context, start wxLogin or qqLogin,
 * receive QQ results through the returned IUiListener, and release it with clearThirdLoginHelper.
 */
package com.hpplay;

import android.content.Context;

import com.tencent.tauth.IUiListener;

import java.util.Map;

public interface IThirdLoginHelper {
    void setContext(Context context);

    void wxLogin();

    void qqLogin();

    IUiListener getQqLoginUiListener();

    void goToBind(int loginType);
    
    void thirdLogin(Map<String, String> paramsMap, int type);

    void clearThirdLoginHelper();

    void setWxAuth(boolean wxAuth);

    boolean isWxAuth();
    
}
