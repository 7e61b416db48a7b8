/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a request whose result reaches the callback set on it. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
