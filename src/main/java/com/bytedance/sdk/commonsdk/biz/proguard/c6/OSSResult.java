package com.bytedance.sdk.commonsdk.biz.proguard.c6;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of an upload: HTTP status, response headers and the body the server callback returned.
 */
public class OSSResult {
    private int statusCode;
    private Map<String, String> responseHeader = new HashMap<>();
    private String serverCallbackReturnBody;

    /** response headers, e.g. "ETag" */
    public Map<String, String> getResponseHeader() {
        return responseHeader;
    }

    /** body returned by the server callback */
    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseHeader(Map<String, String> responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setServerCallbackReturnBody(String body) {
        this.serverCallbackReturnBody = body;
    }
}
