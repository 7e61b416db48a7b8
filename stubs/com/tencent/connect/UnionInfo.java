/* Stand-in for the Tencent QQ Connect SDK (not the vendor's code): reads the QQ user's union id; the QQ service is not available here, so it answers onError, unless the session is that of the QQ user a test signed in on the phone (Tencent.signInOnPhone). */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        JSONObject user = Tencent.phoneUser(token);
        if (user != null && listener != null) {
            try {
                listener.onComplete(new JSONObject().put("unionid", user.getString("unionid")));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
            return;
        }
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ union id not available", null));
        }
    }
}
