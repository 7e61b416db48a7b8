/*
 * Fetches albums related to one track id and passes the parsed list, or the failure, to the
 * callback given at construction. The same callback serves every request made through this
 * instance.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关专辑（按声音）请求
 */
public class TrackRelativeAlbumRequest {
    private final RelativeAlbum.RelativeAlbumCallback callback;

    public TrackRelativeAlbumRequest(RelativeAlbum.RelativeAlbumCallback callback) {
        this.callback = callback;
    }

    public XmlyRequest request(long trackId) {
        return XmlyRequest.get("tracks/relative_albums", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                callback.onRelativeAlbumSuccess(XmlyRequest.albums(json, "albums"));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onRelativeAlbumFailure(e);
            }
        }, "track_id", trackId);
    }
}
