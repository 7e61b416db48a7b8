/*
 * Searches albums by keyword and reports the parsed albums plus optional page info, or a failure,
 * to the callback.
 */
package com.jaltalor.platform.sdk.impl;

import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑搜索请求
 */
public class SearchRequest {

    public static XmlyRequest search(String keyword, final SearchAlbumCallback callback) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject page = json.optJSONObject("page");
                callback.onSearchAlbumSuccess(XmlyRequest.albums(json, "albums"), page == null ? null : XmlyPage.fromJson(page));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onSearchAlbumFailure(e);
            }
        };
        // A null or empty keyword is never sent. The handler goes to XmlyRequest.failed with an
        // IllegalArgumentException, so the problem is reported through the same callback.
        if (TextUtils.isEmpty(keyword)) {
            return XmlyRequest.failed(handler, new IllegalArgumentException("keyword is empty"));
        }
        return XmlyRequest.get("search/albums", handler, "q", keyword);
    }
}
