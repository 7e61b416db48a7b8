package com.zaltelio.proto;

import com.lantedex.utils.net.NetResponse;

/**
 * A server's answer (the mediation's {@link NetResponse}) under the names the SDK reads.
 */
public class HttpResponse extends NetResponse {
    public HttpResponse(int code, byte[] body) {
        super(code, body);
    }

    public int getCode() {
        return getStatusCode();
    }

    public byte[] getBody() {
        return getResponseBytes();
    }
}
