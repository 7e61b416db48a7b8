package com.zaltelio.proto;

import com.lantedex.utils.net.NetRequest2;

/**
 * A server's answer (the mediation's {@link NetRequest2}) under the names the SDK reads.
 */
public class HttpResponse extends NetRequest2 {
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
