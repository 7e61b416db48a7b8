/*
 * Asks whether the logged-in user has bought an album, sending the album id and access token, and
 * reports the answer or a failure.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.NotLoginException;
import com.jaltalor.platform.user.UserSession;

import org.json.JSONObject;

/**
 * 查询是否已购专辑或专辑下的节目（需登录）
 */
public class HasBoughtAlbumRequest {

    public XmlyRequest request(AlbumCore album, final BoughtAlbum.HasBoughtAlbumCallback callback) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                // A missing bought field reads as false, so an answer without it reports not
                // bought.
                callback.onSuccess(json.optBoolean("bought"));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        };
        // Logged-out users get NotLoginException, and no request is sent.
        if (!UserSession.getInstance().isLogin()) {
            return XmlyRequest.failed(handler, new NotLoginException());
        }
        return XmlyRequest.get("bought/has", handler, "album_id", album.getAlbumId(),
                "access_token", UserSession.getInstance().getToken().getAccessToken());
    }
}
