/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): the result of one request. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
