package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import android.app.Activity;
import android.content.Context;

/**
 * The login service as the verification factory offers it and loads its implementation; the
 * methods are those of {@link LoginService} with this package's callback types.
 */
public interface c {
    void init(Context context, EventCallback2 eventCallback);

    void setThirdLoginHelper(ThirdLoginHelper thirdLoginHelper);

    ThirdLoginHelper getThirdLoginHelper();

    void preLogin();

    void preInit();

    void loginAuth(Activity activity);

    void loginAuth(int loginType, Context context, VerifyCallback2 verifyCallback);

    void quickLogin(Activity activity);

    void logout(Context context, boolean logoutCode);

    void dismissLogin();

    void clearResource();

    boolean checkVerifyEnable(Context context);

    void checkUserIsLogin(Context context);

    void goToBind(int tid);

    void getCode(AuthStateListener typeCallback);
}
