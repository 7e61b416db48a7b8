package com.hpplay.sdk.source.browse.manager;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Keeps the receivers bound to this user in step with the device store: syncDevices reads them,
 * addDevices and removeDevices change them, and the listener hears the result.
 */
public interface DeviceManager {
    void setListener(DeviceListener listener);

    void syncDevices();

    void addDevices(LelinkServiceInfo... infos);

    void removeDevices(LelinkServiceInfo... infos);

    void stop();

    interface DeviceListener {
        /**
         * code 1 with the synced devices, 0 when the sync failed (infos null).
         */
        void onSync(int code, List<LelinkServiceInfo> infos);

        void onAddDevice(LelinkServiceInfo... infos);
    }
}
