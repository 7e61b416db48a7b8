/*
 * Fetches albums related to one album id and passes the parsed list, or the failure, to the
 * callback given at construction. The same callback serves every request made through this
 * instance.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关专辑（按专辑）请求
 */
public class AlbumRelativeRequest {
    private final RelativeAlbum.RelativeAlbumCallback callback;

    public AlbumRelativeRequest(RelativeAlbum.RelativeAlbumCallback callback) {
        this.callback = callback;
    }

    public XmlyRequest request(long albumId) {
        return XmlyRequest.get("albums/relative", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                callback.onRelativeAlbumSuccess(XmlyRequest.albums(json, "albums"));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onRelativeAlbumFailure(e);
            }
        }, "album_id", albumId);
    }
}
