/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): sends a carrier request. */
package com.cmic.gen.sdk;

public interface RequestHandler {
    void request(NetRequest netRequest, ResultCallback callback, FailureCallback failureCallback);
}
