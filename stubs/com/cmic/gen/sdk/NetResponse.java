/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): a carrier answer. */
package com.cmic.gen.sdk;

public class NetResponse {
    public final int code;
    public final String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
