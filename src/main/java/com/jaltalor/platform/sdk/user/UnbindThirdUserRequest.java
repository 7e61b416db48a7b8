/*
 * Sends a request that unbinds a third-party user id and reports the result through a
 * BindThirdUserCallback. An empty uid fails through the same handler, and no request is sent.
 */
package com.jaltalor.platform.sdk.user;

import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONObject;

/**
 * 解绑第三方用户id
 */
public class UnbindThirdUserRequest {

    public XmlyRequest request(final String uid, final BindThirdUser.BindThirdUserCallback callback) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                // The uid in the server's answer is preferred; when the answer has none, the uid
                // that was passed in is reported.
                callback.onSuccess(json.optString("uid", uid));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        };
        if (TextUtils.isEmpty(uid)) {
            return XmlyRequest.failed(handler, new IllegalArgumentException("uid is empty"));
        }
        return XmlyRequest.get("third_user/unbind", handler, "third_uid", uid);
    }
}
