/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): the answer of a carrier request. */
package com.cmic.gen.sdk;

public interface ResultCallback {
    void onResult(NetResponse result);

    void onError(ErrorResult errorResult);
}
