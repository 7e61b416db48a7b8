/*
 * Asks the content server whether the stored access token is still valid. A response with valid
 * true reports success with the whole JSON text. Any other response logs the local session out
 * before reporting failure, while a request failure only reports failure and keeps the session.
 * Without a token or access token, the handler fails at once with NotLoginException and nothing is
 * sent.
 */
package com.jaltalor.platform.service.login;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.user.UserSession;

import org.json.JSONObject;

/**
 * 登录状态查询：本地有登录且内容服务器确认令牌有效时为已登录；服务器判定失效时退出本地登录
 */
public class LoginStateChecker {

    public static XmlyRequest query(final LoginStateCallback callback) {
        final CacheValue token = UserSession.getInstance().getToken();
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                // optBoolean gives false when the field is missing, so a response without valid
                // counts as an invalid token and logs the user out.
                if (json.optBoolean("valid")) {
                    callback.onLoginSuccess(json.toString());
                } else {
                    UserSession.getInstance().logout();
                    callback.onLoginFailure();
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onLoginFailure();
            }
        };
        if (token == null || token.getAccessToken() == null) {
            return XmlyRequest.failed(handler, new com.jaltalor.platform.sdk.exception.NotLoginException());
        }
        return XmlyRequest.get("passport/state", handler, "access_token", token.getAccessToken());
    }

    public interface LoginStateCallback {
        /**
         * @param response the server's answer
         */
        void onLoginSuccess(String response);

        void onLoginFailure();
    }
}
