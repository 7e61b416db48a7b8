/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): receives the events a service reports. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
