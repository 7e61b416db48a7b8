package com.jaltalor.platform.sdk.login.check;

import android.content.Context;

import com.jaltalor.platform.user.third.ThirdUserManager;

/**
 * 登录检查（平台登录的查询见 {@link com.jaltalor.platform.logic.login.LoginChecker}）
 */
public class LoginChecker extends com.jaltalor.platform.logic.login.LoginChecker {

    /**
     * @return whether the user came in through the host app's login, which the host alone ends
     */
    public static boolean isThirdPartyLogin(Context context) {
        return ThirdUserManager.isLoggedIn();
    }
}
