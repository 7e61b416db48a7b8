/* Stand-in for the MobTech APM SDK (not the vendor's code): traces nothing and hands the response back unchanged. */
package com.mob.mobapm.proxy.okhttp2;

import com.mob.mobapm.core.Transaction;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class ResponseTracer {
    public static void traceRequest(Transaction transaction, Request request) {
    }

    public static Response traceResponse(Transaction transaction, Response response) {
        return response;
    }
}
