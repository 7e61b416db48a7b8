/* Stand-in for the Tencent QQ Connect SDK (not the vendor's code): keeps the QQ session the app sets; QQ sign-in is not available here, so a login and a forwarded login result answer the listener's onError, unless a test's own call signed a QQ user in on the phone's QQ (signInOnPhone): a login then completes for that user. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** The request code of the QQ login activity result. */
    public static final int REQUEST_LOGIN = 11101;

    private static volatile boolean permissionGranted;
    private static volatile JSONObject phoneUser;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** Records that the user accepted the privacy terms, on the named device model. */
    public static void setIsPermissionGranted(boolean granted, String model) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** A test's own call: the QQ user signed in on this phone's QQ (open id, union id, nickname); null signs out. */
    public static void signInOnPhone(String openId, String unionId, String nickname) throws JSONException {
        phoneUser = openId == null ? null : new JSONObject().put("openid", openId).put("unionid", unionId)
                .put("nickname", nickname).put("city", "").put("province", "").put("figureurl", "").put("gender", "");
    }

    /** The profile of the QQ user signed in on this phone, if the session is that user's; else null. */
    public static JSONObject phoneUser(QQToken token) {
        JSONObject user = phoneUser;
        return user != null && token.isSessionValid() && user.optString("openid").equals(token.getOpenId()) ? user : null;
    }

    /** With a QQ user on the phone, completes with its open id and a new access token; else returns -1: no login was started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject user = phoneUser;
        if (user != null && listener != null) {
            try {
                listener.onComplete(new JSONObject().put("openid", user.getString("openid"))
                        .put("access_token", UUID.randomUUID().toString()).put("expires_in", "7776000"));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
            return 0;
        }
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ login not available", null));
        }
        return -1;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Handles a QQ login result; true when requestCode was the login's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ login not available", null));
        }
        return true;
    }
}
