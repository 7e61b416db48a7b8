/*
 * Receives login, logout and error events, each with a context and an untyped payload.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import android.content.Context;

public interface EventCallback2 {
    int EVENT_LOGIN = 0x100;
    int EVENT_LOGOUT = 0x101;
    int EVENT_ERROR = 0x104;

    void onEventCallBack(int eventType, Context context, Object object);
}
