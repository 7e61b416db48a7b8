package com.torvalia.adsdk.lib.core.net;

public interface HttpCallbackListener {
    /**
     * Called before the request is sent; true cancels it (onResult is then not called).
     */
    boolean onPreRequest(HttpJobMsg msg);

    /**
     * @param statusCode the HTTP status, or 0 when no answer came
     * @param result     the body, or null
     */
    void onResult(HttpJobMsg msg, int statusCode, String result);
}
