/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): told when a request cannot be sent at all. */
package com.cmic.gen.sdk;

public interface FailureCallback {
    void onFailure(ErrorResult errorResult);
}
