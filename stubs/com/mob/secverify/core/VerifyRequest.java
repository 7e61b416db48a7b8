/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the verification waiting for the page, with the app's callback. */
package com.mob.secverify.core;

import com.mob.secverify.VerifyCallback;

public class VerifyRequest {
    private final VerifyCallback callback;
    private boolean consumed;

    public VerifyRequest(VerifyCallback callback) {
        this.callback = callback;
    }

    public VerifyCallback getCallback() {
        return callback;
    }

    /** Marks the request as taken by a page, so it is answered once. */
    public synchronized void consume() {
        consumed = true;
    }

    public synchronized boolean isConsumed() {
        return consumed;
    }
}
