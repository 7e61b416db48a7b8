package com.hpplay.sdk.source.browse.impl;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.manager.DeviceManager;
import com.hpplay.sdk.source.devicemgr.impl.LelinkDeviceManagerImpl;
import com.hpplay.sdk.source.util.Logger;

import java.util.List;

/**
 * Keeps the receivers bound to this user (the device store) in step with browsing: a sync runs
 * when browsing starts and its result goes to the listener of the browser manager that started it;
 * receivers found on the LAN are added to the store. One instance serves every browser manager.
 */
class BrowseController {
    private static final String TAG = "BrowseController";
    private static volatile BrowseController sInstance;

    private DeviceManager deviceManager;
    private volatile DeviceManager.DeviceListener deviceListener;
    private volatile boolean syncing;

    private final DeviceManager.DeviceListener syncResultListener = new DeviceManager.DeviceListener() {
        @Override
        public void onSync(int code, List<LelinkServiceInfo> infos) {
            DeviceManager.DeviceListener listener = deviceListener;
            // a sync that answers after stop or pause is dropped
            if (syncing && listener != null) {
                listener.onSync(code, infos);
            }
        }

        @Override
        public void onAddDevice(LelinkServiceInfo... infos) {
            DeviceManager.DeviceListener listener = deviceListener;
            if (listener != null) {
                listener.onAddDevice(infos);
            }
        }
    };

    private BrowseController() {
    }

    static BrowseController getInstance() {
        if (sInstance == null) {
            synchronized (BrowseController.class) {
                if (sInstance == null) {
                    sInstance = new BrowseController();
                }
            }
        }
        return sInstance;
    }

    /**
     * The device store is built on the first context given.
     */
    synchronized void setContext(Context context) {
        if (deviceManager == null && context != null) {
            deviceManager = new LelinkDeviceManagerImpl(context.getApplicationContext());
            deviceManager.setListener(syncResultListener);
        }
    }

    void setDeviceListener(DeviceManager.DeviceListener listener) {
        this.deviceListener = listener;
    }

    synchronized void startSync() {
        if (deviceManager == null) {
            Logger.warn(TAG, "startSync without context");
            return;
        }
        syncing = true;
        deviceManager.syncDevices();
    }

    synchronized void stopSync() {
        syncing = false;
        if (deviceManager != null) {
            deviceManager.stop();
        }
    }

    /**
     * Sync results are dropped until the next start.
     */
    void pauseSync() {
        syncing = false;
    }

    /**
     * Receivers of the LAN that the store knows: their current names go to the store.
     */
    void updateDevices(LelinkServiceInfo... infos) {
        addDevices(infos);
    }

    synchronized void addDevices(LelinkServiceInfo... infos) {
        if (deviceManager == null || infos == null || infos.length == 0) {
            return;
        }
        deviceManager.addDevices(infos);
    }

    synchronized void removeDevices(LelinkServiceInfo... infos) {
        if (deviceManager == null || infos == null || infos.length == 0) {
            return;
        }
        deviceManager.removeDevices(infos);
    }
}
