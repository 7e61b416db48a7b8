/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a running request that can be aborted. */
package com.qiyukf.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallbackWrapper<T> callback);

    boolean abort();
}
