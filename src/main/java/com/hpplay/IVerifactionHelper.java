/*
 * Contract for the verification and login helper. It is set up through preInit and init with an
 * OnEventCallBack, reports code requests through OnSDKTypeCallback and login results through
 * OnVerifyResultCallback. It holds a replaceable IThirdLoginHelper and frees its resources in
 * clearResource.
 */
package com.hpplay;

import android.app.Activity;
import android.content.Context;

public interface IVerifactionHelper {
    void preInit();

    void init(Context context, OnEventCallBack eventCallback);

    void getCode(OnSDKTypeCallback callback);

    void loginAuth(int timeout, Context context, OnVerifyResultCallback resultCallback);

    void checkUserIsLogin(Context context);

    void loginAuth(Activity context);

    void quickLogin(Activity context);

    void preLogin();

    void dismissLogin();

    void logout(Context context, boolean isTokenInvalid);

    IThirdLoginHelper getThirdLoginHelper();

    void setThirdLoginHelper(IThirdLoginHelper loginHelper);

    boolean checkVerifyEnable(Context context);

    void goToBind(int loginType);

    void clearResource();
}
