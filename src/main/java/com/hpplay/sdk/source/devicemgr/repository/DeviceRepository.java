package com.hpplay.sdk.source.devicemgr.repository;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.manager.DeviceManager;

import java.util.List;

/**
 * A store of the user's cast devices. The local store is kept on this phone and reports to the
 * browse's device listener; the remote store is the cloud device list and reports to its own
 * listener. An operation that one store does not have does nothing there.
 */
public interface DeviceRepository {

    List<LelinkServiceInfo> getDevices();

    void addDevices(LelinkServiceInfo... infos);

    void destroy();

    default void setListener(DeviceManager.DeviceListener listener) {
    }

    default void setListener(RemoteDeviceListener listener) {
    }

    default void syncDevices() {
    }

    default void requestSyncDelayed() {
    }

    default void removeDevices(LelinkServiceInfo... infos) {
    }

    default void deleteDevices(LelinkServiceInfo... infos) {
    }

    default void stop() {
    }

    default void release() {
    }
}
