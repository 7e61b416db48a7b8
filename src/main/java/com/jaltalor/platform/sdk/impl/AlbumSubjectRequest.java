/*
 * Fetches the albums of one subject by its id and hands the parsed album list, or the error, to
 * the given callback. The subject id is sent as given.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题下的专辑请求
 */
public class AlbumSubjectRequest {

    public static XmlyRequest queryBySubject(String subjectId, final AlbumCallback callback) {
        return XmlyRequest.get("albums/by_subject", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                callback.onAlbumSuccess(XmlyRequest.albums(json, "albums"));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onAlbumFailure(e);
            }
        }, "subject_id", subjectId);
    }
}
