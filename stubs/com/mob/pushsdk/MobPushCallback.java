/* Stand-in for the MobTech MobPush SDK (not the vendor's code): an asynchronous answer. */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
