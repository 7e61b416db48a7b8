/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.impl;

import com.netease.lava.api.http3.Http3Request;
import com.netease.lava.api.httpdns.HttpDnsRequest;

/** The native engine is not here: it has no QUIC or HTTP DNS stack. */
public class LavaRtcEngineImpl {
    /** Answers the request's callback at once as failed (no QUIC connection can be made). */
    public static void nativeHttp3Request(Http3Request request, Object sessionResumeInfo, int size) {
        request.getCallback().callback(-1, "http3 not supported", null);
    }

    /** False: the request can't be started, so callers take their plain HTTP path. */
    public static boolean nativeHttpDnsRequest(HttpDnsRequest request) {
        return false;
    }
}
