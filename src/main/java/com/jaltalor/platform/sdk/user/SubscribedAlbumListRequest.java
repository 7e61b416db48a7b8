/*
 * Lists the user's subscribed albums with optional page info, sending the session access token. A
 * logged-out user gets NotLoginException through the callback instead of a request.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.NotLoginException;
import com.jaltalor.platform.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已订阅专辑列表请求（需登录）
 */
public class SubscribedAlbumListRequest {

    public XmlyRequest request(final SubscribedAlbum.SubscribedAlbumCallback callback) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject page = json.optJSONObject("page");
                // Page info is null when the answer has no page object; the album list comes from
                // the albums array.
                callback.onSubscribedAlbumSuccess(XmlyRequest.albums(json, "albums"), page == null ? null : XmlyPage.fromJson(page));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onSubscribedAlbumFailure(e);
            }
        };
        // Comes first because the token is read only after it passes.
        if (!UserSession.getInstance().isLogin()) {
            return XmlyRequest.failed(handler, new NotLoginException());
        }
        return XmlyRequest.get("subscribe/albums", handler, "access_token", UserSession.getInstance().getToken().getAccessToken());
    }
}
