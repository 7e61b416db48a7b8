/*
 * Offers a static connectService method whose body is empty, so calling it has no effect.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.listener;

import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public final class ConnectCallbacks {

    public static void connectService(ConnectListener connectListener, LelinkServiceInfo serviceInfo) {

    }

}
