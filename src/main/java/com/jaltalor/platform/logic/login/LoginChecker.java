/*
 * Asks LoginStateChecker for the login state, then passes the caller only the user's nickname on
 * success, or a bare failure.
 */
package com.jaltalor.platform.logic.login;

import com.jaltalor.platform.service.login.LoginStateChecker;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;

/**
 * 登录检查：已登录时回调用户昵称
 */
public class LoginChecker {

    public static void checkLogin(final LoginCallback callback) {
        LoginStateChecker.query(new LoginStateChecker.LoginStateCallback() {
            @Override
            public void onLoginSuccess(String response) {
                // The response text is ignored. The nickname is read from the session's profile,
                // and a missing profile still counts as success, with a null nickname.
                UserProfile profile = UserSession.getInstance().getProfile();
                callback.onLoginSuccess(profile == null ? null : profile.getNickname());
            }

            @Override
            public void onLoginFailure() {
                callback.onLoginFailure();
            }
        });
    }

    public interface LoginCallback {
        void onLoginSuccess(String nickName);

        void onLoginFailure();
    }
}
