/*
 * Device manager that passes each DeviceManager call (listener, sync, add, remove, stop) straight
 * to a LocalDeviceRepository built in the constructor, so all device work happens in that
 * repository and its handler. The manager itself never reads its own list or listener fields.
 */
package com.hpplay.sdk.source.devicemgr.impl;

import android.content.Context;

import com.hpplay.sdk.source.browse.manager.DeviceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.devicemgr.repository.LocalDeviceRepository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/***
 * 设备管理：各项操作委托给 repository 处理
 */
public class LelinkDeviceManagerImpl implements DeviceManager {
    private static final String TAG = "LelinkDeviceManagerImpl";

    private DeviceListener listener;
    private List<LelinkServiceInfo> serviceInfos;

    private Context context;
    private LocalDeviceRepository repository;

    public LelinkDeviceManagerImpl(Context context) {
        this.context = context;
        this.serviceInfos = new CopyOnWriteArrayList<>();
        // Building the repository starts its background handler thread, so every manager instance
        // owns one such thread from construction on.
        this.repository = new LocalDeviceRepository(this.context);
    }


    @Override
    public void setListener(DeviceListener listener) {
        // The listener is handed to the repository, which passes it on to its handler.
        repository.setListener(listener);
    }

    @Override
    public void syncDevices() {
        repository.syncDevices();
    }

    @Override
    public void addDevices(LelinkServiceInfo... infos) {
        repository.addDevices(infos);
    }


    @Override
    public void removeDevices(LelinkServiceInfo... infos) {
        repository.removeDevices(infos);
    }

    @Override
    public void stop() {
        // Only the repository's stop is reached from here; its destroy, which releases the
        // handler, is not called by this class.
        repository.stop();
    }


}
