/*
 * A Volley string request that follows HTTP 302 redirects by itself. The constructor wraps the
 * caller's error listener. On failure the wrapper asks redirectRequest to queue a new
 * RedirectStringRequest aimed at the Location URL, with the same method, listeners and queue. Only
 * when no redirect is queued does the caller's error listener get the original error. Caching is
 * turned off for every such request.
 */
package com.tencent.tcr.sdk.plugin.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.component.utils.LogUtils;

import java.util.List;
import java.util.Locale;

public class RedirectStringRequest extends StringRequest {

    private static final String TAG = "RedirectStringRequest";

    // 重定向请求
    public RedirectStringRequest(
            @NonNull RequestQueue mRequestQueue,
            final int method,
            final String originUrl,
            final Response.Listener<String> listener,
            @NonNull final Response.ErrorListener errorListener) {
        super(method, originUrl, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(@NonNull VolleyError volleyError) {
                        if (!redirectRequest(mRequestQueue, method, volleyError.networkResponse, originUrl, listener, errorListener)) {
                            errorListener.onErrorResponse(volleyError);
                        }
                    }
                });
        // With caching off, every request and every redirect hop goes to the network instead of
        // being answered from the cache.
        setShouldCache(false);
    }

    public static boolean redirectRequest(
            RequestQueue mRequestQueue, int method,
            @Nullable NetworkResponse networkResponse,
            String originUrl, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // Only a non-null response whose status is 302 and whose headers are non-null is redirected; anything
        // else goes to the caller's error listener.
        if (networkResponse == null || networkResponse.statusCode != 302 || networkResponse.allHeaders == null) {
            return false;
        }
        List<Header> headers = networkResponse.allHeaders;
        for (Header pair : headers) {
            // The name comparison is case-insensitive and the first match wins.
            if ("Location".equalsIgnoreCase(pair.getName())) {
                String locationUrl = pair.getValue();
                LogUtils.d(TAG, String.format(Locale.ENGLISH, "redirect to:%s old url:%s ", locationUrl, originUrl));
                // The new request is itself a RedirectStringRequest, so a chain of 302 responses
                // is followed one hop at a time through the same queue.
                RedirectStringRequest redirectStringRequest = new RedirectStringRequest(mRequestQueue, method, locationUrl, listener, errorListener);
                mRequestQueue.add(redirectStringRequest);
                return true;
            }
        }
        // A 302 whose headers have no Location returns false, so the caller's error listener gets
        // the original error.
        return false;
    }
}
