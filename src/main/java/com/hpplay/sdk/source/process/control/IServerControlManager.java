/*
 * Commands the caller issues toward the SDK side: debug mode, browsing, device-online checks,
 * connect and disconnect, pin codes, options and SDK setup. ImplPath names ServerControlManager,
 * the local implementation MultiProcessManager falls back to.
 */
package com.hpplay.sdk.source.process.control;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.process.annotion.ImplPath;

import java.util.List;

@ImplPath("com.hpplay.sdk.source.process.control.ServerControlManager")
public interface IServerControlManager {
    void setDebugMode(boolean isDebug);

    void startBrowse(boolean m, boolean s);

    void stopBrowse();

    void checkDeviceOnline(List<LelinkServiceInfo> data);

    void connect(LelinkServiceInfo info);

    boolean disconnect(LelinkServiceInfo info);

    void addPinCodeToLelinkServiceInfo(String data);

    List<LelinkServiceInfo> getConnectInfo();

    void setOption(int key, Object... values);

    void initSDK(String appID);
}
