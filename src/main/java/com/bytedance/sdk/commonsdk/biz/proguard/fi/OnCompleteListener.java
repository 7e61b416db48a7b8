/*
 * Declares a generic callback that delivers one result value on completion.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

public interface OnCompleteListener<T> {

    void onComplete(T t);

}
