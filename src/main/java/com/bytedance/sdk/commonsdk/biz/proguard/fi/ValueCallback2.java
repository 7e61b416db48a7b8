/*
 * Declares a generic callback that hands over a single value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

public interface ValueCallback2<T> {

    void onValue(T t);
}
