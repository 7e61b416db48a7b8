package com.bytedance.sdk.commonsdk.biz.proguard.ke;

import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * The shared beforeConnect step of connection listeners.
 */
public class a {

    public static void a(ConnectListener listener, LelinkServiceInfo info) {
        ConnectCallbacks.connectService(listener, info);
    }
}
