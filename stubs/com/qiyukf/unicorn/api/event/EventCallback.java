/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): how an app event handler answers the SDK. */
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T entry);

    void onInterceptEvent();
}
