package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import android.content.Context;

/**
 * Receives the login events (see {@link EventCallback2} for the event types).
 */
public interface d {
    void onEventCallBack(int eventType, Context context, Object object);
}
