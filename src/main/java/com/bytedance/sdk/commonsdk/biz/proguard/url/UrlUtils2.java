package com.bytedance.sdk.commonsdk.biz.proguard.url;

import android.net.Uri;

/**
 * URL helpers of the host cache.
 */
public final class UrlUtils2 {
    private UrlUtils2() {
    }

    /**
     * The host of {@code url} (for "https://a.example.com:8080/x?y" it is "a.example.com"), or
     * the url itself when it names none.
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null || host.isEmpty() ? url : host;
    }
}
