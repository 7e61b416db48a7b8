package com.bytedance.sdk.commonsdk.biz.proguard.c6;

import java.util.Map;
import java.util.TreeMap;

/**
 * Metadata sent with an uploaded object, as HTTP headers.
 */
public class MetadataHeaders {
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Content-Disposition, e.g. "inline" so browsers show the object instead of saving it. */
    public void setContentDisposition(String contentDisposition) {
        headers.put("Content-Disposition", contentDisposition);
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
