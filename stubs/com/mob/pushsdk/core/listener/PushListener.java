/* Stand-in for the MobTech MobPush SDK (not the vendor's code): told of network errors while registering. */
package com.mob.pushsdk.core.listener;

public interface PushListener {
    void onError(int code, Throwable t);
}
