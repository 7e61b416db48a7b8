/*
 * Events sent back to the SDK caller side: authentication, reverse-info, browse, device-online,
 * parse and connection results. ImplPath names ClientControlManager as its implementation, which
 * MultiProcessManager also uses as the fallback.
 */
package com.hpplay.sdk.source.process.control;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.process.annotion.ImplPath;

import java.util.List;

@ImplPath("com.hpplay.sdk.source.process.control.ClientControlManager")
public interface IClientControlManager {

    void onAuthFailed(int errorCode);

    void onAuthSuccess(String name, String URL);

    void onReverseInfoResult(int state, String msg);

    void onBrowseResult(int state, List<LelinkServiceInfo> data);

    void onDeviceOnlineResult(String code);

    void onParseResult(int type, LelinkServiceInfo info);

    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
