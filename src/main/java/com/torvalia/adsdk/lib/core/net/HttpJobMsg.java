package com.torvalia.adsdk.lib.core.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request of the SDK: method, URL and headers. The listener may change it before it is
 * sent.
 */
public class HttpJobMsg {
    private final String method;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpJobMsg(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
