/*
 * Asks the content server for the playing addresses of several tracks in one GET and passes the
 * parsed list, or the failure, to a BatchAudioUrlCallback.
 */
package com.jaltalor.platform.sdk.burl;

import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyAudioUrl;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取声音播放地址
 */
public class BatchAudioUrlRequest {

    public XmlyRequest request(String[] trackIds, boolean isPaid, GetBurl.PlayDeviceType playDeviceType,
                               String playDeviceProduct, String playDeviceId, final GetBurl.BatchAudioUrlCallback callback) {
        // The handler is built first so the empty-input case below reports through the same
        // callback.
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<XmlyAudioUrl> urls = new ArrayList<>();
                // A missing urls array gives an empty list, still reported as success.
                JSONArray array = json.optJSONArray("urls");
                for (int i = 0; array != null && i < array.length(); i++) {
                    urls.add(XmlyAudioUrl.fromJson(array.getJSONObject(i)));
                }
                callback.onBatchAudioUrlSuccess(urls);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onBatchAudioUrlFailure(e);
            }
        };
        if (trackIds == null || trackIds.length == 0) {
            // Null or empty ids fail at once through the callback, before this method returns and
            // without any request.
            return XmlyRequest.failed(handler, new IllegalArgumentException("no track ids"));
        }
        // Ids go as one comma-joined value, so {"1","2"} becomes ids=1,2; a null device type,
        // product or id leaves that parameter out, and is_paid is sent as true or false.
        return XmlyRequest.get("tracks/batch_play_url", handler, "ids", TextUtils.join(",", trackIds),
                "is_paid", isPaid, "device_type", playDeviceType == null ? null : playDeviceType.getValue(),
                "device_product", playDeviceProduct, "device_id", playDeviceId);
    }
}
