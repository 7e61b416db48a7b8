/*
 * Lists the user's bought albums using the session's access token, and reports the parsed albums
 * or a failure to the callback.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.NotLoginException;
import com.jaltalor.platform.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已购专辑列表请求（需登录）
 */
public class BoughtAlbumListRequest {

    public XmlyRequest request(final BoughtAlbum.BoughtAlbumCallback callback) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                callback.onBoughtAlbumSuccess(XmlyRequest.albums(json, "albums"));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onBoughtAlbumFailure(e);
            }
        };
        // Checked before the token is read, so getToken is reached only when logged in. A
        // logged-out user gets NotLoginException through the callback's failure method.
        if (!UserSession.getInstance().isLogin()) {
            return XmlyRequest.failed(handler, new NotLoginException());
        }
        return XmlyRequest.get("bought/albums", handler, "access_token", UserSession.getInstance().getToken().getAccessToken());
    }
}
