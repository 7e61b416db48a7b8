/*
 * Contract for a login service. Its members initialize with a context and an event callback, log
 * in by phone or through a ThirdLoginHelper, log out, bind and request SMS codes. Results arrive
 * through EventCallback2, VerifyCallback2 or an AuthStateListener.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import android.app.Activity;
import android.content.Context;

public interface LoginService {

    void init(Context context, EventCallback2 eventCallback);

    void setThirdLoginHelper(ThirdLoginHelper thirdLoginHelper);

    ThirdLoginHelper getThirdLoginHelper();

    void preLogin();

    void preInit();

    void loginAuth(Activity activity);

    void loginAuth(int loginType, final Context context, VerifyCallback2 verifyCallback);

    void quickLogin(final Activity activity);

    void logout(Context context, boolean logoutCode);

    void dismissLogin();

    void clearResource();

    boolean checkVerifyEnable(Context context);

    void checkUserIsLogin(final Context context);

    void goToBind(final int tid);

    void getCode(AuthStateListener authStateListener);
}
