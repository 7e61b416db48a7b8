package com.bytedance.sdk.commonsdk.biz.proguard.toolbox;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley request that posts a JSON body and parses the answer as a JSON object.
 */
public class JsonBodyRequest extends JsonObjectRequest {
    public JsonBodyRequest(int method, String url, @Nullable JSONObject body,
                           Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
