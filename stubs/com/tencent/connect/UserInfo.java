/* Stand-in for the Tencent QQ Connect SDK (not the vendor's code): reads the QQ user's profile; the QQ service is not available here, so it answers onError, unless the session is that of the QQ user a test signed in on the phone (Tencent.signInOnPhone). */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject user = Tencent.phoneUser(token);
        if (user != null && listener != null) {
            listener.onComplete(user);
            return;
        }
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ user info not available", null));
        }
    }
}
