/*
 * Checks, adds and removes an album subscription for the logged-in user. All three go through one
 * sender that differs only in the path and in how the boolean result is found. The check reads the
 * subscribed field from the answer. Add and remove report a fixed result chosen from the path.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.NotLoginException;
import com.jaltalor.platform.user.UserSession;

import org.json.JSONObject;

/**
 * 查询、订阅与取消订阅专辑（需登录）
 */
public class SubscribeRequest {

    /**
     * Answers whether the album is subscribed.
     */
    public XmlyRequest hasSubscribed(AlbumCore album, SubscribedAlbum.SubscribeCallback callback) {
        return send("subscribe/has", album, callback, "subscribed");
    }

    /**
     * Answers true once the album is subscribed.
     */
    public XmlyRequest subscribe(AlbumCore album, SubscribedAlbum.SubscribeCallback callback) {
        return send("subscribe/add", album, callback, null);
    }

    /**
     * Answers false once the subscription is removed.
     */
    public XmlyRequest unsubscribe(AlbumCore album, SubscribedAlbum.SubscribeCallback callback) {
        return send("subscribe/remove", album, callback, null);
    }

    private XmlyRequest send(final String path, AlbumCore album, final SubscribedAlbum.SubscribeCallback callback, final String resultKey) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                // With no result key the outcome comes from the path: subscribe/add gives true and
                // subscribe/remove gives false, whatever the answer holds.
                boolean ok = resultKey != null ? json.optBoolean(resultKey) : path.endsWith("add");
                callback.onSuccess(ok);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        };
        // Checked before the token is read; logged-out users get NotLoginException and nothing is
        // sent.
        if (!UserSession.getInstance().isLogin()) {
            return XmlyRequest.failed(handler, new NotLoginException());
        }
        return XmlyRequest.get(path, handler, "album_id", album.getAlbumId(),
                "access_token", UserSession.getInstance().getToken().getAccessToken());
    }
}
