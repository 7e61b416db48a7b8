/*
 * Local device store that runs a DeviceHandler on a dedicated HandlerThread created in the
 * constructor, and passes listener, sync, add and stop calls to it. After destroy the handler is
 * null, so getDevices returns null and syncDevices and stop return early, while setListener and
 * addDevices still expect a live handler.
 */
package com.hpplay.sdk.source.devicemgr.repository;

import android.content.Context;
import android.os.HandlerThread;

import com.hpplay.sdk.source.browse.manager.DeviceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.log.Logger;
import com.hpplay.sdk.source.devicemgr.handler.DeviceHandler;

import java.util.List;

/**
 * 本地数据仓库实现
 */
public class LocalDeviceRepository implements DeviceRepository {
    private static final String TAG = "LocalDeviceRepository";
    private Context context;
    /**
     * Set once in initHandler and cleared by destroy; the null checks below cover the destroyed
     * state.
     */
    private DeviceHandler handler;


    public LocalDeviceRepository(Context context) {
        this.context = context;
        initHandler();
    }

    private void initHandler() {
        HandlerThread handlerThread = new HandlerThread("LocalDeviceHandler");
        // The thread must be started before getLooper, because the handler is bound to that
        // thread's looper.
        handlerThread.start();
        handler = new DeviceHandler(handlerThread.getLooper());
    }

    @Override
    public List<LelinkServiceInfo> getDevices() {
        // Returns null, not an empty list, once destroyed.
        return handler != null ? handler.getDevices() : null;
    }

    @Override
    public void setListener(DeviceManager.DeviceListener listener) {
        handler.setListener(listener);
    }

    @Override
    public void syncDevices() {
        Logger.e(TAG, "syncDevices LocalDeviceHandler:" + handler);
        if (handler == null) {
            return;
        }
        handler.syncDevices(false);
    }

    @Override
    public void addDevices(LelinkServiceInfo... infos) {
        // Each info goes to the handler separately in argument order; calling with no infos does
        // nothing.
        for (LelinkServiceInfo info : infos) {
            handler.addDevice(info);
        }
    }

    @Override
    public void removeDevices(LelinkServiceInfo... infos) {

    }

    @Override
    public void stop() {
        // Calls after destroy end here without effect.
        if (handler == null) {
            return;
        }
        handler.stop();
    }

    @Override
    public void destroy(){
        if(handler != null) {
            handler.release();
            // Clearing the reference makes a second destroy a no-op.
            handler = null;
        }
    }
}
