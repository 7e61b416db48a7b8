package com.hpplay.sdk.source.devicemgr.repository;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Results of the cloud device list: code 1 for success, 0 for failure.
 */
public interface RemoteDeviceListener {

    void onAdd(int code, LelinkServiceInfo[] infos);

    void onSync(int code, List<LelinkServiceInfo> devices);
}
